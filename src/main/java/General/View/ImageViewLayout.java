/*
 * Image view that, after the normal centre-crop draw, draws its drawable again through its own
 * matrix, built on the first draw. That matrix scales the drawable uniformly to cover the padded
 * content area and centres it along the axis that overflows.
 */
package General.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ImageViewLayout extends android.widget.ImageView {

	private Matrix imageMatrix = null;

	public ImageViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewLayout(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = getDrawable();
		if (d != null) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			// Zero intrinsic sizes are skipped because computeMatrix divides by them.
			if (dw != 0 && dh != 0) {
				int saveCount = canvas.getSaveCount();
				canvas.save();
				// The matrix is built only once, so a later size or drawable change keeps the
				// first scale and offsets.
				if (imageMatrix == null) {
					computeMatrix();
				}
				canvas.concat(imageMatrix);
				d.draw(canvas);
				canvas.restoreToCount(saveCount);
			}
		}
	}

	private void computeMatrix() {
		float scale = 0f;
		float tx = 0f, ty = 0f;
		imageMatrix = getImageMatrix();
		Drawable d = getDrawable();
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int vHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 400×200 area and a 100×100 drawable first try scale 2, width 200 < 400, so
		// scale becomes 4 and height 400 is centred with ty = (200 − 400) / 2 = −100.
		if (vWidth >= vHeight) {
			scale = (float) vHeight / (float) dh;
			int tWidth = (int) (scale * dw);
			if (tWidth >= vWidth) {
				tx = (vWidth - tWidth) * 0.5f;
			} else {
				scale = (float) vWidth / (float) dw;
				int tHeight = (int) (scale * dh);
				ty = (vHeight - tHeight) * 0.5f;
			}
		} else {
			scale = (float) vWidth / (float) dw;
			int tHeight = (int) (scale * dh);
			if (tHeight >= vHeight) {
				ty = (vHeight - tHeight) * 0.5f;
			} else {
				scale = (float) vHeight / (float) dh;
				int tWidth = (int) (scale * dw);
				tx = (vWidth - tWidth) * 0.5f;
			}
		}
		imageMatrix.setScale(scale, scale);
		imageMatrix.postTranslate(tx, ty);
	}
}
