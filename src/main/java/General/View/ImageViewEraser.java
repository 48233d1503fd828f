/*
 * Image view that can punch a transparent circle where another view sits. It builds a mask bitmap
 * holding a filled circle at the target's window position, then combines it with its own image
 * using XOR in an offscreen layer. startEraseAt stores the target and posts refreshTask on the
 * main looper after 10 ms. prepareMask sizes the mask to this view and draws it, so it needs a
 * laid-out view with non-zero size and a non-null target. recycleBitmap frees the mask, after
 * which onDraw draws only the image.
 */
package General.View;

import General.util.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewEraser extends android.widget.ImageView {

	private Bitmap bitmap = null; // 位图

	private Paint paint = null;

	private Canvas canvas = null;
	private RectF bounds; // 绘制的矩形区域	
	private boolean fixedPosition = false;
	private int offset = 0;
	View target;

	public ImageViewEraser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewEraser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewEraser(Context context) {
		super(context);
	}

    public void startErase(View target) {
    	startEraseAt(target, false);
    }
	
    Handler handler;
	Runnable refreshTask = new EraserLayoutWaiter(this);
	
	public void startEraseAt(View target, boolean fixed) {
		this.target = target;
		this.fixedPosition = fixed;
		// The handler is created once, so later calls change the target but do not post
		// refreshTask again; a null target posts nothing.
		if (target != null && handler == null) {
	        handler = new Handler(getContext().getMainLooper());
			handler.postDelayed(refreshTask, 10);
		}
		// When not fixed, the status bar height is subtracted from the circle's y; when fixed,
		// offset keeps its earlier value, 0 at first.
		if (!fixed) {
			offset = DisplayUtils.getStatusBarHeight(getContext());
		}
	}
	
    final void prepareMask() {
    	// The rectangle covers the whole view in its own drawing coordinates.
    	bounds = new RectF(0, 0, getWidth(), getHeight());
    	initPaint();
    	drawMask();
    }
    
	private void drawMask() {
		bitmap = Bitmap.createBitmap((int) bounds.width(),
				(int) bounds.height(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);
		canvas = new Canvas(bitmap);
		int[] pos = new int[2];
		target.getLocationInWindow(pos);
		// Example: a 100×100 target at window position (40, 300) with offset 60 gives centre (90,
		// 290) and radius 50.
		canvas.drawCircle(pos[0] + target.getWidth() / 2, 
				pos[1] + target.getHeight() / 2 - offset,
				target.getWidth() / 2, paint);
		invalidate();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			Paint paint = new Paint();
			// The offscreen layer makes XOR mix the mask only with this view's own image;
			// restoreToCount composites the result back onto the canvas.
			int count = canvas.saveLayer(bounds.left, bounds.top, bounds.right,
					bounds.bottom, null, Canvas.MATRIX_SAVE_FLAG
							| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			super.onDraw(canvas);
			canvas.drawBitmap(
					bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap
							.getHeight()), bounds, paint);
			paint.setXfermode(null);
			canvas.restoreToCount(count);
		} else {
			super.onDraw(canvas);
		}
	}
	
	public void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
