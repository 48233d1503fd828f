package General.View;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners (or as an oval) and an optional border, filling its bounds
 * as the scale type says (centre-crop for the cropping types, stretched otherwise).
 */
public class RoundedDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	private float borderWidth;
	private float cornerRadius;
	private ColorStateList borderColor = ColorStateList.valueOf(0xff000000);
	private boolean oval;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/** A bitmap drawable becomes rounded; any other drawable stays as it is. */
	public static Drawable fromDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
		return drawable;
	}

	public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList borderColor) {
		if (borderColor != null) this.borderColor = borderColor;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = new RectF(getBounds());
		float sx = bounds.width() / bitmap.getWidth(), sy = bounds.height() / bitmap.getHeight();
		Matrix matrix = new Matrix();
		if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
			float s = Math.max(sx, sy);
			matrix.setScale(s, s);
			matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * s) / 2, bounds.top + (bounds.height() - bitmap.getHeight() * s) / 2);
		} else {
			matrix.setScale(sx, sy);
			matrix.postTranslate(bounds.left, bounds.top);
		}
		paint.getShader().setLocalMatrix(matrix);
		RectF inner = new RectF(bounds);
		inner.inset(borderWidth / 2, borderWidth / 2);
		if (oval) canvas.drawOval(inner, paint);
		else canvas.drawRoundRect(inner, cornerRadius, cornerRadius, paint);
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
			if (oval) canvas.drawOval(inner, borderPaint);
			else canvas.drawRoundRect(inner, cornerRadius, cornerRadius, borderPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
