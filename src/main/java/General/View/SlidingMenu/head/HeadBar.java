package General.View.SlidingMenu.head;

import General.Listener.IndexFilter;
import General.View.SlidingMenu.Act.SlidingFragment;

import android.view.View;

/**
 * A head bar bound under a root view; its clicks go to the IndexFilter.
 */
public interface HeadBar {
	void init(SlidingFragment slidingFragment, View rootView, int titleRes);

	void update(int resVar);

	void setListener(IndexFilter listener);

	void release();
}
