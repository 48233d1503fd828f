/*
 * Hosts a ViewPager of child FragmentItemBase pages inside one tab, built when the base class
 * calls onPlay after inflating rootView. Callers fill fragments and may set currentIndex and
 * listener before that point. onPlay then builds a ContentFrameAdapter on the child fragment
 * manager, attaches it to the pager, and wires an optional tab indicator and underline. Each page
 * selection, and each onTick of this container, forwards onTick to the visible child and reports
 * the index to listener.
 */
package General.View.TabPager.Base;

import General.Listener.IndexListener;
import General.Listener.VisibilityListener;
import General.Umeng.Update.UmengFragmentPager;
import General.View.TabPager.ContentFrameAdapter;
import General.View.TabPager.TabPageIndicator;
import General.View.TabPager.UnderlinePageIndicatorEx;
import General.util.LayoutUtils;
import app.general.lib.R;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含ViewPager的tab页，内部管理多个子fragment
 * 
 */
public abstract class ChildFragmentItemBase extends FragmentItemBase implements
		ViewPager.OnPageChangeListener {
	/**
	 * Null until onPlay runs, which is why onTick and setCurrentPage check it; getCurrentFragment
	 * and onPageSelected use it without a check.
	 */
	public ViewPager pager;
	/**
	 * Only read by onPlay to pick the starting page for the pager and both indicators; changing it
	 * afterwards does not move the pager, which is what setCurrentPage is for.
	 */
	public int currentIndex = 0;

	private TabPageIndicator indicator;
	private UnderlinePageIndicatorEx underlineIndicator;

	/**
	 * Pages in pager order; an index from the pager is used directly as an index into this list.
	 */
	public List<FragmentItemBase> fragments = new ArrayList<FragmentItemBase>();
	public ContentFrameAdapter adapter;

	public IndexListener listener;

	public void setListener(IndexListener listener) {

		this.listener = listener;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public ChildFragmentItemBase() {
		super();
	}

	public ChildFragmentItemBase(String title) {
		super(title);
	}

	/**
	 * Replays the current selection so the visible child gets its own onTick and the listener
	 * hears the index again.
	 */
	@Override
	public void onTick() {
		if (pager != null)
			onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPlay() {
		// The layout inflated by the base class must contain view_pager; the indicator views are
		// optional.
		pager = (ViewPager) rootView.findViewById(R.id.view_pager);
		pager.setOnPageChangeListener(this);
		adapter = new ContentFrameAdapter(getChildFragmentManager(), getActivity());
		adapter.setFragments(fragments);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);

		indicator = (TabPageIndicator) rootView.findViewById(R.id.tab_indicator);
		if (indicator != null) {
			indicator.setScreenWidth(LayoutUtils.getActivityScreenWidth(activity));
			indicator.setViewPager(pager, null);
			indicator.setCurrentItem(currentIndex);
		}

		underlineIndicator = (UnderlinePageIndicatorEx) rootView.findViewById(R.id.underline_indicator);

		// The underline is linked only when the tab indicator also exists, because setTabIndicator
		// ties it to that indicator.
		if (indicator != null && underlineIndicator != null) {
			underlineIndicator.setVisibilityListener((VisibilityListener) null);
			underlineIndicator.setViewPager(pager, null);
			underlineIndicator.setFades(false);
			underlineIndicator.setCurrentItem(currentIndex);
			underlineIndicator.setTabIndicator(indicator);
		}
	}

	/**
	 * Does nothing before onPlay has created the adapter.
	 */
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setCurrentPage(int index) {
		if (pager != null) {
			pager.setCurrentItem(index);
		}
	}

	@Override
	public abstract boolean isAnalyticsEnabled();

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Looks the child up by the pager's current item rather than by the index argument, then
	 * passes index on to the listener if one is set.
	 */
	@Override
	public void onPageSelected(int index) {
		// 通知当前子fragment
		fragments.get(this.pager.getCurrentItem()).onTick();
		if (listener != null) {
			listener.onIndexChanged(index);
		}
	}

	// 返回当前子页面
	public FragmentItemBase getCurrentFragment() {
		return fragments.get(this.pager.getCurrentItem());
	}

	/**
	 * Delegates to the visible child, so callers asking this tab for its pager get the child page
	 * rather than this container.
	 */
	@Override
	public UmengFragmentPager getPager() {
		return getCurrentFragment();
	}
}
