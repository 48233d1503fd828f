/*
 * Plain list view that, in every constructor, turns off overscroll effects through a reflective
 * setOverScrollMode call on API level 9 and above.
 */
package General.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class ListView extends android.widget.ListView {

	public ListView(Context context) {
		super(context);
		enableOverScrollMode();
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableOverScrollMode();
	}

	public ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableOverScrollMode();
	}

	/**
	 * Any reflection failure is printed, and the list keeps its default overscroll mode.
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
