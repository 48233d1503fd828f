package General.CropPic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap to the view (the base matrix) and lets subclasses zoom and pan
 * on top of that (the supplementary matrix).
 */
public abstract class ImageViewTouchBase extends ImageView {
	private static final float MAX_ZOOM = 4F;
	protected final Matrix baseMatrix = new Matrix();
	protected final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	protected final DisplayedBitmap bitmapDisplayed = new DisplayedBitmap();

	/** The bitmap shown, with its size (0 when there is none). */
	public static class DisplayedBitmap {
		private Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}

		public int getWidth() {
			return bitmap == null ? 0 : bitmap.getWidth();
		}

		public int getHeight() {
			return bitmap == null ? 0 : bitmap.getHeight();
		}
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void clear() {
		setupBitmap(null, true);
	}

	/** Shows the bitmap fitted to the view; resetSupp also drops any zoom and pan. */
	public void setupBitmap(Bitmap bitmap, boolean resetSupp) {
		setImageBitmap(bitmap);
		bitmapDisplayed.bitmap = bitmap;
		fitBase();
		if (resetSupp) suppMatrix.reset();
		setImageMatrix(getDisplayMatrix());
	}

	private void fitBase() {
		baseMatrix.reset();
		float w = bitmapDisplayed.getWidth(), h = bitmapDisplayed.getHeight();
		if (w <= 0 || h <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
		float scale = Math.min(getWidth() / w, getHeight() / h);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitBase();
			setImageMatrix(getDisplayMatrix());
		}
	}

	protected Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1F, Math.min(scale, MAX_ZOOM));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center(true, true);
	}

	/** Zooms at once; the duration is not animated here. */
	protected void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
		zoomTo(scale, centerX, centerY);
	}

	protected void zoomIn() {
		zoomTo(getScale() * 1.25F, getWidth() / 2F, getHeight() / 2F);
	}

	protected void zoomOut() {
		zoomTo(getScale() / 1.25F, getWidth() / 2F, getHeight() / 2F);
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	/** Centres an image smaller than the view, and closes gaps at the edges of a larger one. */
	protected void center(boolean horizontal, boolean vertical) {
		if (bitmapDisplayed.getBitmap() == null) return;
		RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
		getDisplayMatrix().mapRect(rect);
		float dx = horizontal ? offset(rect.left, rect.right, getWidth()) : 0;
		float dy = vertical ? offset(rect.top, rect.bottom, getHeight()) : 0;
		if (dx != 0 || dy != 0) panBy(dx, dy);
	}

	private static float offset(float start, float end, int size) {
		if (end - start < size) return (size - (end - start)) / 2F - start;
		if (start > 0) return -start;
		if (end < size) return size - end;
		return 0;
	}
}
