/*
 * Image view that takes the full offered width and a height matching the drawable's aspect ratio,
 * unless a fixed size has been set or there is no drawable.
 */
package General.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ImageView extends android.widget.ImageView {
    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int fixedWidth, fixedHeight;

    /**
     * Takes effect only if at least one size is positive. Both sizes go into the existing layout
     * params, and the stored values make onMeasure use standard measuring from then on.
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
    		int width = MeasureSpec.getSize(widthMeasureSpec);
	    	// Example: width 400 and a 200×100 drawable give ceil(400 × 100 / 200) = 200.
	    	setMeasuredDimension(width, 
	    			(int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth()));
    	}
    }
}
