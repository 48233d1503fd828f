/*
 * List view that disables overscroll and, whenever an adapter is set, sets its own layout height
 * to the sum of all rows plus dividers, so every row shows without scrolling.
 */
package General.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.lang.reflect.Method;

public class FullListView extends android.widget.ListView {

	public FullListView(Context context) {
		super(context);
		enableOverScrollMode();
	}

	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableOverScrollMode();
	}

	public FullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableOverScrollMode();
	}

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
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Sizing uses the adapter's contents at this moment; after the data changes,
		// adjustHeightToContent must be called again.
		adjustHeightToContent();
	}

	public void adjustHeightToContent() {
		ListAdapter adpater = getAdapter();
		if (adpater != null) {
			int totalHeight = 0;
			for (int i = 0; i < adpater.getCount(); i++) {
				// Each row is built fresh with no recycled view and measured with unspecified
				// specs (0, 0), giving its natural height.
				View listViewItem = adpater.getView(i, null, this);
				listViewItem.measure(0, 0);
				totalHeight += listViewItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = getLayoutParams();
			// Dividers sit only between rows: three 50-pixel rows with a 2-pixel divider give 150
			// + 4 = 154, and an empty adapter gives 0. Layout params must already exist.
			params.height = totalHeight
					+ (getDividerHeight() * Math.max(0, adpater.getCount() - 1));
			setLayoutParams(params);
		}
	}
}
