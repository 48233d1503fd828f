/*
 * Grid view that disables overscroll and measures itself tall enough to hold every row, so it can
 * sit inside a scrolling parent without scrolling itself.
 */
package General.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class FullGridView extends android.widget.GridView {

	public FullGridView(Context context) {
		super(context);
		enableOverScrollMode();
	}

	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableOverScrollMode();
	}

	public FullGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableOverScrollMode();
	}

	/**
	 * The same reflective OVER_SCROLL_NEVER call as the list views; failures are printed and
	 * ignored.
	 */
	public void enableOverScrollMode() {
	    if (android.os.Build.VERSION.SDK_INT >= 9) {
		    try {
				Method m = View.class.getMethod("setOverScrollMode", int.class);
				m.setAccessible(true);
				m.invoke(this, View.OVER_SCROLL_NEVER);
			} catch (Throwable t) {
				t.printStackTrace();
			}
	    }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is replaced by AT_MOST with a size small enough for the
		// MeasureSpec size bits, so GridView measures all rows instead of limiting itself to the
		// offered height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
				MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
