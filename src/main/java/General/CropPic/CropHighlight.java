package General.CropPic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box over the image: cropRect in bitmap coordinates, drawRect on screen through matrix.
 * Hit codes: 1 outside, 2 left, 4 right, 8 top, 16 bottom edge (or'ed at corners), 32 inside.
 */
public class CropHighlight {
	public enum DragMode { None, Move, Grow }

	private static final int OUTSIDE = 1, LEFT = 2, RIGHT = 4, TOP = 8, BOTTOM = 16, MOVE = 32;
	private static final float HYSTERESIS = 20F, MIN_SIZE = 25F;
	private final View view;
	public Matrix matrix;
	public RectF cropRect;
	public Rect drawRect;
	public boolean focused;
	private RectF imageRect;
	private boolean maintainAspectRatio;
	private boolean hidden;
	private DragMode mode = DragMode.None;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropHighlight(View view) {
		this.view = view;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3F);
	}

	public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
		this.matrix = new Matrix(matrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.maintainAspectRatio = maintainAspectRatio;
		this.drawRect = computeLayout();
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	public boolean hasFocus() {
		return focused;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMode(DragMode mode) {
		this.mode = mode;
		view.invalidate();
	}

	public void invalidate() {
		drawRect = computeLayout();
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	public int getHit(float x, float y) {
		Rect r = computeLayout();
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int hit = 0;
		if (vertical && Math.abs(r.left - x) < HYSTERESIS) hit |= LEFT;
		if (vertical && Math.abs(r.right - x) < HYSTERESIS) hit |= RIGHT;
		if (horizontal && Math.abs(r.top - y) < HYSTERESIS) hit |= TOP;
		if (horizontal && Math.abs(r.bottom - y) < HYSTERESIS) hit |= BOTTOM;
		if (hit == 0 && r.contains((int) x, (int) y)) hit = MOVE;
		return hit == 0 ? OUTSIDE : hit;
	}

	/** Applies a drag of (dx, dy) screen pixels to the box, kept inside the image. */
	public void handleMotion(int edge, float dx, float dy) {
		if (edge == OUTSIDE) return;
		float scaleX = cropRect.width() / Math.max(1, drawRect.width());
		float scaleY = cropRect.height() / Math.max(1, drawRect.height());
		dx *= scaleX;
		dy *= scaleY;
		if (edge == MOVE) {
			cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right)),
					Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom)));
		} else {
			RectF r = new RectF(cropRect);
			if ((edge & LEFT) != 0) r.left += dx;
			if ((edge & RIGHT) != 0) r.right += dx;
			if ((edge & TOP) != 0) r.top += dy;
			if ((edge & BOTTOM) != 0) r.bottom += dy;
			if (maintainAspectRatio) {
				// The side that was dragged more sets the size of the square.
				float side = Math.max(r.width(), r.height());
				if ((edge & (LEFT | RIGHT)) == 0) side = r.height();
				else if ((edge & (TOP | BOTTOM)) == 0) side = r.width();
				r.set(r.centerX() - side / 2, r.centerY() - side / 2, r.centerX() + side / 2, r.centerY() + side / 2);
			}
			if (r.width() >= MIN_SIZE && r.height() >= MIN_SIZE && imageRect.contains(r)) cropRect.set(r);
		}
		invalidate();
		view.invalidate();
	}

	public void draw(Canvas canvas) {
		if (hidden) return;
		paint.setColor(focused ? Color.rgb(0xff, 0x88, 0x00) : Color.WHITE);
		canvas.drawRect(drawRect, paint);
	}
}
