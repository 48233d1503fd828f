package General.View.SlidingMenu.Callback;

import General.View.SlidingMenu.Act.FragmentBase;
import General.View.SlidingMenu.Act.SlidingFragment;

import android.app.LocalActivityManager;
import android.support.v4.app.Fragment;

/**
 * Supplies the content fragment and the optional side menus of a SlidingFragment.
 */
public interface FragmentProvider {
	FragmentBase createContentFragment(SlidingFragment slidingFragment, LocalActivityManager localActivityManager);

	Fragment createLeftFragment(SlidingFragment slidingFragment);

	Fragment createRightFragment(SlidingFragment slidingFragment);

	Class<?> getFragmentClass();

	boolean isBackKeyEnabled();

	boolean hasRightPane();
}
