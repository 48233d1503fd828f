/*
 * Builds a fragment's view once, from layout and resource ids that setters store in a private
 * Bundle, so the setters must run before the first onCreateView. That first call inflates the
 * layout and wires the page and menu callbacks from the subclass factories. When defaults were
 * set, it also builds a TabHost or a ViewPager whose two indicators track the items list. Later
 * calls detach and return the cached view. Afterwards, menu open and close, page changes, intents
 * and activity results are forwarded to those callbacks, the tab host or the current pager item.
 */
package General.View.SlidingMenu.Act;

import General.Listener.ActivityViewListener;
import General.Listener.IndexFilter;
import General.Listener.IndexListener;
import General.Listener.PagerHost;
import General.Listener.PlaybackListener;
import General.Listener.ReadyCheck;
import General.Listener.VisibilityListener;
import General.Receiver.ActReceiver;
import General.Umeng.Update.UmengFragmentPager;
import General.View.SlidingMenu.Callback.BarListener;
import General.View.SlidingMenu.Callback.MenuCallback;
import General.View.TabPager.Base.FragmentItemBase;
import General.View.TabPager.ContentFrameAdapter;
import General.View.TabPager.TabPageIndicator;
import General.View.TabPager.UnderlinePageIndicatorEx;
import General.util.LayoutUtils;
import General.util.Logger;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import app.general.lib.R;

public abstract class FragmentBase extends UmengFragmentPager implements PlaybackListener, IndexListener, VisibilityListener, PagerHost, ReadyCheck, IndexFilter, BarListener, TabHost.OnTabChangeListener{

	/**
	 * Keys of the private arguments Bundle; the tab default, pager default and tab reset keys are
	 * also read from incoming intent extras in applyIntent.
	 */
	private static final String LAYOUT_ID_KEY = "layout_id";
	private static final String TITLE_ID_KEY = "title_id";
	private static final String BTN_ID_KEY = "btn_id";
	private static final String PAGER_DEFAULT_KEY = "pager_default";
	private static final String BAR_LISTEN_KEY = "bar_listen";
	private static final String TAB_DEFAULT_KEY = "tab_default";
	private static final String TAB_NAME_KEY = "tab_name";
	private static final String TAB_RESET_KEY = "tab_reset";
	/**
	 * Value read back when no tab or pager default was stored; it stops the tab host or the pager
	 * from being built.
	 */
	private static final int NO_INDEX = -1;

	/**
	 * Cached inflated view; once it is non-null, onCreateView reuses it instead of building again.
	 */
	public View contentView;
	/**
	 * Filled by the setters and read only in onCreateView within this class.
	 */
	private Bundle arguments;
	public Activity activity;
	public SlidingFragment slidingFragment;
	public LocalActivityManager localActivityManager;
	private ActivityViewListener pageCallback;
	private MenuCallback menuCallback;
	/**
	 * Any constructor value is replaced in onCreateView by the stored tab default, or by NO_INDEX
	 * when none was set; applyIntent uses it as the reset tab.
	 */
	public int tabIndex = 0;
	/**
	 * Pages shown by the pager. refresh() runs before they are read, and with a pager default set
	 * the list must hold an item at that index.
	 */
	public List<FragmentItemBase> items = new ArrayList<FragmentItemBase>();
	private ContentFrameAdapter pagerAdapter;
	public TabHost tabHost;
	private TabPageIndicator tabPageIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	public ViewPager viewPager;
	private int pagerIndex = 0;

	public FragmentBase() {
		super();
		this.ensureArguments();
	}

	public FragmentBase(int index) {
		super();
		this.tabIndex = index;
		this.ensureArguments();
	}

	public void setLocalActivityManager(LocalActivityManager localActivityManager) {
		this.localActivityManager = localActivityManager;
	}

	/**
	 * Lazily creates the Bundle; both constructors call it, so every setter finds one.
	 */
	public void ensureArguments() {
		if (this.arguments == null)
			this.arguments = new Bundle();
	}

	/**
	 * Values stored here take effect only on the first onCreateView; later calls do not change a
	 * view that is already built.
	 */
	public void setLayoutId(int layoutId) {
		this.ensureArguments();
		this.arguments.putInt(LAYOUT_ID_KEY, layoutId);
	}

	public void setBtnId(int btnId) {
		this.ensureArguments();
		this.arguments.putInt(BTN_ID_KEY, btnId);
	}

	public void setTitleId(int titleId) {
		this.ensureArguments();
		this.arguments.putInt(TITLE_ID_KEY, titleId);
	}

	public void enableBarListener() {
		this.ensureArguments();
		this.arguments.putBoolean(BAR_LISTEN_KEY, true);
	}

	public void setTabDefault(int id) {
		this.ensureArguments();
		this.arguments.putInt(TAB_DEFAULT_KEY, id);
	}

	public void setPagerDefault(int viewId) {
		this.ensureArguments();
		this.arguments.putInt(PAGER_DEFAULT_KEY, viewId);
	}

	/**
	 * On the first call, builds and caches the view. On later calls it only detaches the cached
	 * view from its old parent and returns it, since a View that has a parent cannot be added to
	 * another one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(this.contentView == null){
			this.refresh();

			// Ids missing from the Bundle read as 0.
			int layoutId = this.arguments.getInt(LAYOUT_ID_KEY);
			int btnId = this.arguments.getInt(BTN_ID_KEY);
			int titleId = this.arguments.getInt(TITLE_ID_KEY);
			boolean barListen = this.arguments.getBoolean(BAR_LISTEN_KEY, false);
			// These default to NO_INDEX, so the tab host and pager are built only when
			// setTabDefault or setPagerDefault was called.
			this.tabIndex = this.arguments.getInt(TAB_DEFAULT_KEY, NO_INDEX);
			this.pagerIndex = this.arguments.getInt(PAGER_DEFAULT_KEY, NO_INDEX);

			// Either factory may return null; every later use checks for that.
			this.pageCallback = this.createPageCallback();
			this.menuCallback = this.createMenuCallback();

			this.contentView = inflater.inflate(layoutId, container, false);
			this.injectViews(this.contentView);
			// slidingFragment stays null when the host is not a SlidingFragment; the pager branch
			// below uses it, so a pager needs a SlidingFragment host.
			this.activity = this.getActivity();

			if (this.activity instanceof SlidingFragment){
				this.slidingFragment = (SlidingFragment) this.activity;
			}

			if (this.pageCallback != null) {
				this.pageCallback.onResultView(btnId, this.slidingFragment, this.contentView);
			}
			if (this.menuCallback != null) {
				this.menuCallback.init(this.slidingFragment, this.contentView, titleId);
				if (barListen) {
					this.menuCallback.setBarListener(this);
				}
			}

			if (this.tabIndex != NO_INDEX) {
				// The layout must contain android.R.id.tabhost, and setLocalActivityManager must
				// have run first, since setup takes that manager.
				this.tabHost = (TabHost) this.contentView.findViewById(android.R.id.tabhost);
				this.tabHost.setup(this.localActivityManager);
			}

			Logger.logClass(FragmentBase.class, "pagerIndex:" + this.pagerIndex);

			if (this.pagerIndex != NO_INDEX) {

				// Empty here unless overridden; it runs before the pager is built.
				this.onPause2();

				this.pagerAdapter = new ContentFrameAdapter(this.slidingFragment.getSupportFragmentManager(), this.slidingFragment);
				this.pagerAdapter.setFragments(this.items);

				this.viewPager = (ViewPager) this.contentView.findViewById(R.id.view_pager);
				// Keeps one page on each side of the current one alive.
				this.viewPager.setOffscreenPageLimit(1);
				this.viewPager.setAdapter(this.pagerAdapter);

				this.tabPageIndicator = (TabPageIndicator) this.contentView.findViewById(R.id.tab_indicator);
				this.tabPageIndicator.setScreenWidth(LayoutUtils.getActivityScreenWidth(this.slidingFragment));
				// Both indicators follow the same pager with this fragment as listener, and are
				// then linked to each other.
				this.tabPageIndicator.setViewPager(this.viewPager, this);
				this.tabPageIndicator.setCurrentItem(this.pagerIndex);

				this.underlineIndicator = (UnderlinePageIndicatorEx) this.contentView.findViewById(R.id.underline_indicator);
				this.underlineIndicator.setVisibilityListener(this);
				this.underlineIndicator.setViewPager(this.viewPager, this);
				this.underlineIndicator.setFades(false);
				this.underlineIndicator.setCurrentItem(this.pagerIndex);
				this.underlineIndicator.setTabIndicator(this.tabPageIndicator);
				this.tabPageIndicator.setUnderlineIndicator(this.underlineIndicator);

				// Marks the start page as selected and shows its title; pagerIndex must be a valid
				// index into items.
				this.items.get(this.pagerIndex).selected = true;
				if (menuCallback != null)
					menuCallback.setTitle(this.items.get(this.pagerIndex).title);

				// With zero or one item there is nothing to switch between, so both indicators are
				// hidden.
				if (this.items.size() <= 1) {
					this.tabPageIndicator.setVisibility(View.GONE);
					this.underlineIndicator.setVisibility(View.GONE);
				}

			}
			// Empty here unless overridden; it runs once, after all setup.
			this.onPlay();
		} else if (this.contentView != null) {
			// Removing the reused view from its old parent lets the caller attach it again.
			ViewParent parent = this.contentView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(this.contentView);
			}
		}
		return this.contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs again after the activity is created, by which time the view already exists.
		this.onPause2();
	}

	@Override
	public void onTabChanged(String tabId) {
		if (this.tabHost != null) {
			// Tab switches are broadcast as a reload carrying the tab id; nothing is sent when no
			// tab host was built.
			ActReceiver.sendReloadBroadcast(this.slidingFragment, tabId);
		}
	}

	@Override
	public abstract void refresh();

	@Override
	abstract public boolean isAnalyticsEnabled();

	public abstract ActivityViewListener createPageCallback();

	public abstract MenuCallback createMenuCallback();

	@Override
	public void onMenuOpen() {
		// Opening the menu calls onReady on the page callback; closing calls onShow and then
		// releases the menu callback.
		if (this.pageCallback != null) {
			this.pageCallback.onReady();
		}
	}

	@Override
	public void onMenuClose() {
		if (this.pageCallback != null) {
			this.pageCallback.onShow();
		}
		if (this.menuCallback != null) {
			this.menuCallback.release();
		}
	}

	@Override
	public void applyIntent(Intent intent) {
		// Extras are checked in this order: tab reset, non-zero tab default, pager reset, non-zero
		// pager default, and only the first match acts. A stored 0 counts as absent, so tab 0 is
		// reachable only through reset. Example: pager_default 2 with no tab host and no tab_reset
		// selects page 2, but if tab_reset is also true and a pager exists, nothing moves.
		if (intent != null) {
			Bundle bundle = intent.getExtras();

			if (this.tabHost != null && bundle != null && bundle.getBoolean(TAB_RESET_KEY)) {
				// Reset returns to the tab index that onCreateView took from the stored tab
				// default.
				this.tabHost.setCurrentTab(this.tabIndex);
			} else if (this.tabHost != null && bundle != null && bundle.getInt(TAB_DEFAULT_KEY, 0) != 0) {
				this.tabHost.setCurrentTab(bundle.getInt(TAB_DEFAULT_KEY, 0));
			} else if (this.viewPager != null && bundle != null && bundle.getBoolean(TAB_RESET_KEY)) {
				// pager reset
			} else if (this.viewPager != null && bundle != null && bundle.getInt(PAGER_DEFAULT_KEY, 0) != 0) {
				this.viewPager.setCurrentItem(bundle.getInt(PAGER_DEFAULT_KEY, 0));
			}
		}
	}

	@Override
	public void onPlay() {

	}

	@Override
	public void onPause2() {

	}

	/**
	 * Acts only once a pager and a page callback exist. Pages with showNav call onHide and others
	 * call onDismiss, and the menu title follows the page; index must lie within items.
	 */
	@Override
	public void onIndexChanged(int index) {
		Logger.logClass(FragmentBase.class, "page index:" + index);
		if (this.viewPager != null && this.pageCallback != null) {
			FragmentItemBase item = this.items.get(index);
			if (item.showNav) {
				this.pageCallback.onHide();
			} else {
				this.pageCallback.onDismiss();
			}
			if (this.menuCallback != null) {
				this.menuCallback.setTitle(item.title);
			}
		}
	}

	@Override
	public boolean accept(int index) {
		// Delegates to the current page's filter; without a pager, every index is rejected.
		return this.viewPager == null ? false : this.items.get(this.viewPager.getCurrentItem()).accept(index);
	}

	@Override
	public String getTitle() {
		// Null unless overridden, and getPageName returns the same value.
		return null;
	}

	/**
	 * Show and hide notices reach the host only when it is a SlidingFragment.
	 */
	@Override
	public void onShowView() {
		if(this.slidingFragment != null)
			this.slidingFragment.b_();
	}

	@Override
	public void onHideView() {
		if(this.slidingFragment != null)
			this.slidingFragment.f();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// The result is forwarded to the current pager item when a pager exists.
		if (this.viewPager != null)
			this.getPager().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public String getPageName() {
		return this.getTitle();
	}

	/**
	 * Needs a built pager; onActivityResult checks viewPager before calling this.
	 */
	@Override
	public UmengFragmentPager getPager() {
		return this.items.get(this.viewPager.getCurrentItem()).getPager();
	}

	@Override
	public boolean isReady() {
		// False without a SlidingFragment host; otherwise the answer comes from the host's
		// SlidingMenu through a_().a().
		return this.slidingFragment == null ? false : this.slidingFragment.a_().a();
	}
	
}
