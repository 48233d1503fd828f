package General.View.TabPager;

import General.Listener.IndexListener;
import General.Listener.VisibilityListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the tab of the current page, moving with the pager's scroll; with fades on it shows
 * only while the pager scrolls. Showing or hiding it is told to the VisibilityListener; a page
 * change selects the linked tab and is reported to the IndexListener.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private IndexListener listener;
	private VisibilityListener visibilityListener;
	private TabPageIndicator tabIndicator;
	private boolean fades = true;
	private boolean scrolling;
	private int position;
	private float offset;

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(TabPageIndicator.SELECTED_COLOR);
	}

	public void setVisibilityListener(VisibilityListener visibilityListener) {
		this.visibilityListener = visibilityListener;
	}

	public void setViewPager(ViewPager pager, IndexListener listener) {
		this.viewPager = pager;
		this.listener = listener;
		pager.setOnPageChangeListener(this);
		position = pager.getCurrentItem();
		invalidate();
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		invalidate();
	}

	public void setCurrentItem(int index) {
		position = index;
		offset = 0;
		invalidate();
	}

	public void setTabIndicator(TabPageIndicator tabIndicator) {
		this.tabIndicator = tabIndicator;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibilityListener != null) {
			if (visibility == VISIBLE) {
				visibilityListener.onShowView();
			} else {
				visibilityListener.onHideView();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0 || (fades && !scrolling)) {
			return;
		}
		float width = (float) getWidth() / count;
		float left = (position + offset) * width;
		canvas.drawRect(left, 0, left + width, getHeight(), paint);
	}

	@Override
	public void onPageSelected(int index) {
		setCurrentItem(index);
		if (tabIndicator != null) {
			tabIndicator.setCurrentItem(index);
		}
		if (listener != null) {
			listener.onIndexChanged(index);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		this.position = position;
		this.offset = offset;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrolling = state != ViewPager.SCROLL_STATE_IDLE;
		invalidate();
	}
}
