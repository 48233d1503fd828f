package General.View.SlidingMenu.Callback;

import General.View.SlidingMenu.Act.SlidingFragment;

import android.view.View;

/**
 * The header of a FragmentBase page: bound to its view, told the current page's title.
 */
public interface MenuCallback {
	void init(SlidingFragment slidingFragment, View rootView, int titleId);

	void setBarListener(BarListener listener);

	void setTitle(String title);

	void release();
}
