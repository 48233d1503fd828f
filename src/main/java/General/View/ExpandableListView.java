/*
 * Expandable list that turns off overscroll effects in every constructor, skipping the call below
 * API level 9.
 */
package General.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class ExpandableListView extends android.widget.ExpandableListView {

	public ExpandableListView(Context context) {
		super(context);
		enableOverScrollMode();
	}

	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableOverScrollMode();
	}

	public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableOverScrollMode();
	}

	/**
	 * setOverScrollMode is looked up on View by reflection and invoked with OVER_SCROLL_NEVER; any
	 * Throwable is printed and the list keeps its default mode.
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
