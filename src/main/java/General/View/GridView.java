/*
 * Plain grid view that, in every constructor, turns off overscroll effects through a reflective
 * setOverScrollMode call on API level 9 and above.
 */
package General.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class GridView extends android.widget.GridView {

	public GridView(Context context) {
		super(context);
		enableOverScrollMode();
	}

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableOverScrollMode();
	}

	public GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableOverScrollMode();
	}

	/**
	 * Any reflection failure is printed, and the grid keeps its default overscroll mode.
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
}
