/*
 * Centre-crop image view that measures itself as a square whose side is the width offered by the
 * parent, unless a fixed size was set or it has no drawable.
 */
package General.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ImageViewWH extends android.widget.ImageView {

	public ImageViewWH(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewWH(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewWH(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

    private int fixedWidth, fixedHeight;

    /**
     * Applied only when a size is positive; it writes both sizes into the existing layout params,
     * and onMeasure then uses standard measuring.
     */
    public void setFixedSize(int width, int height) {
    	if (width > 0 || height > 0) {
    		fixedWidth = width;
    		fixedHeight = height;
    		ViewGroup.LayoutParams params = getLayoutParams();
    		params.width = width;
    		params.height = height;
    		setLayoutParams(params);
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	Drawable d = getDrawable();
    	if (fixedWidth > 0 || fixedHeight > 0 || d == null) {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	} else {
    		// The width spec's size is used whatever its mode, so an UNSPECIFIED spec carrying
    		// size 0 yields 0 × 0.
    		int width = MeasureSpec.getSize(widthMeasureSpec);
	    	setMeasuredDimension(width, width);
    	}
    }
}
