package ground.tie.ui.home;

import General.Listener.ActivityViewListener;
import General.View.SlidingMenu.Act.FragmentBase;
import General.View.SlidingMenu.Act.SlidingFragment;
import General.View.SlidingMenu.Callback.MenuCallback;

import android.content.Intent;

import data.green.request.ui.HeaderBar;
import data.green.znew.BottomNavBarWithRoot;

/**
 * 论坛页面：标题栏、页签和底部导航。The pages come from the activity in items; an intent that
 * brings the activity back shows the page of its index.
 */
public class HomePager extends FragmentBase {

	@Override
	public void refresh() {
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return true;
	}

	@Override
	public ActivityViewListener createPageCallback() {
		return new BottomNavBarWithRoot();
	}

	@Override
	public MenuCallback createMenuCallback() {
		return new HeaderBar();
	}

	@Override
	public void applyIntent(Intent intent) {
		super.applyIntent(intent);
		if (this.viewPager != null && intent != null && intent.hasExtra(SlidingFragment.EXTRA_INDEX)) {
			this.viewPager.setCurrentItem(intent.getIntExtra(SlidingFragment.EXTRA_INDEX, 0));
		}
	}
}
