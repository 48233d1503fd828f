package General.View.SlidingMenu.Base;

import General.Listener.IndexFilter;
import General.View.SlidingMenu.Act.SlidingFragment;
import General.View.SlidingMenu.Callback.BarListener;
import General.View.SlidingMenu.Callback.MenuCallback;

import android.view.View;

/**
 * A header bound under a root view of a sliding page; as a MenuCallback, init binds it and release
 * resets it.
 */
public interface SlidingHeader extends MenuCallback {
	void bind(SlidingFragment slidingFragment, View rootView, int titleId);

	void setTitleId(int titleId);

	void setIndexFilter(IndexFilter filter);

	void reset();

	@Override
	default void init(SlidingFragment slidingFragment, View rootView, int titleId) {
		bind(slidingFragment, rootView, titleId);
	}

	@Override
	default void setBarListener(BarListener listener) {
	}

	@Override
	default void release() {
		reset();
	}
}
