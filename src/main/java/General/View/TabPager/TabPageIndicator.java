package General.View.TabPager;

import General.Listener.IndexListener;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles and as wide as
 * the screen shares out. Tapping a tab shows its page; a page change selects its tab and is
 * reported to the IndexListener.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	static final int SELECTED_COLOR = Color.rgb(0x33, 0x99, 0xcc);
	private ViewPager viewPager;
	private IndexListener listener;
	private UnderlinePageIndicatorEx underlineIndicator;
	private int screenWidth;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setViewPager(ViewPager pager, IndexListener listener) {
		this.viewPager = pager;
		this.listener = listener;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(screenWidth > 0 ? screenWidth / count : 0, LayoutParams.MATCH_PARENT, screenWidth > 0 ? 0 : 1));
		}
		setCurrentItem(pager.getCurrentItem());
	}

	public void setUnderlineIndicator(UnderlinePageIndicatorEx underlineIndicator) {
		this.underlineIndicator = underlineIndicator;
	}

	/** Shows the page and selects its tab. */
	public void setCurrentItem(int index) {
		if (viewPager != null && viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? SELECTED_COLOR : Color.GRAY);
		}
	}

	@Override
	public void onClick(View tab) {
		setCurrentItem((Integer) tab.getTag());
	}

	@Override
	public void onPageSelected(int index) {
		setCurrentItem(index);
		if (underlineIndicator != null) {
			underlineIndicator.setCurrentItem(index);
		}
		if (listener != null) {
			listener.onIndexChanged(index);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (underlineIndicator != null) {
			underlineIndicator.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (underlineIndicator != null) {
			underlineIndicator.onPageScrollStateChanged(state);
		}
	}
}
