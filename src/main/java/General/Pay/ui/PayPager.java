/*
 * Builds and runs the paged payment-channel chooser inside a popup. The session's channel list is
 * split into pages of columns times rows items, each page a GridPage shown in a ViewPager with a
 * dot indicator. inflateViews must be called after construction: it builds the pages, styles the
 * confirm button, title and background, and starts HeightUpdater on a main-looper handler.
 * Lifecycle and activity-result calls go to a handler chosen by selectPlugin if one exists,
 * otherwise to the GridPage on the current page.
 */
package General.Pay.ui;

import General.Pay.PayHandler;
import General.Pay.PayPopup;
import General.Pay.PaymentSession;
import General.View.PointView;
import General.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.general.lib.R;

import java.util.ArrayList;

public class PayPager implements View.OnClickListener {
	private PayPopup callback;
	private Activity activity;
	private PaymentSession config;
	private PagesAdapter pagesAdapter;
	/**
	 * Package-visible so HeightUpdater can resize it; it stays null until inflateViews.
	 */
	ViewPager viewPager;
	private PointView pointView;
	private Button confirmButton;
	private TextView titleView;
	private RelativeLayout container;
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * HeightUpdater reads the first entry to get the page height.
	 */
	ArrayList<GridPage> gridPages = new ArrayList<GridPage>();
	private ArrayList<PayItem> items = new ArrayList<PayItem>();
	/**
	 * Items per page is the column count times the row count; it must
	 * not be zero, or inflateViews divides by zero.
	 */
	private int itemsPerPage = 0;
	private View root;
	/**
	 * Null until inflateViews. HeightUpdater stops once it is null, and its presence keeps a
	 * second inflateViews call from starting another poll.
	 */
	Handler handler;
	Runnable heightUpdater = new HeightUpdater(this);
	/**
	 * Set only by selectPlugin; a handler started by tapping a grid cell lives in that GridPage
	 * instead.
	 */
	private PayHandler plugin;

	public PayPager(PayPopup callback, Activity activity, View root,
			PaymentSession config) {
		this.activity = activity;
		this.root = root;
		this.callback = callback;
		this.config = config;
		this.items = config.getChannels();
		// This reads config.style, so the session's style must already be set.
		computeItemsPerPage();
	}

	public Activity getActivity() {
		return activity;
	}

	public PayPopup getCallback() {
		return callback;
	}

	public PaymentSession getConfig() {
		return config;
	}

	public void computeItemsPerPage() {
		// For example, 4 columns and 2 rows give 8 items per page.
		itemsPerPage = config.style.columnCount * config.style.rowCount;
	}

	public void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(activity);

		// This is a ceiling division. For example, 10 items at 8 per page give 10 / 8 = 1, plus 1
		// for the remainder of 2, making 2 pages. An empty list gives no pages.
		int count = ((items.size() % itemsPerPage > 0) ? 1 : 0) + items
				.size() / itemsPerPage;
		for (int i = 0; i < count; i++) {
			ArrayList<PayItem> subItems = new ArrayList<PayItem>();
			// Page i takes items from i*itemsPerPage up to the next page start or the end of the
			// list. In the example above, page 1 gets items 8 and 9.
			for (int k = i * itemsPerPage; k < items.size()
					&& k < (i * itemsPerPage + itemsPerPage); k++) {
				subItems.add(items.get(k));
			}

			View page = inflater.inflate(R.layout.pay_page, null);
			pageViews.add(page);

			// Each GridPage builds its adapter from its own sublist right away.
			GridPage gp = new GridPage(this, page, subItems);
			gp.initGrid();
			gridPages.add(gp);
		}

		confirmButton = (Button) root.findViewById(R.id.pay_confirm);
		if (confirmButton != null) {
			confirmButton.setTextAppearance(this.activity,
					config.style.buttonTextAppearance);
			// Looks up payButtonBackground in the button text appearance style, with the
			// payButtonStyle theme attribute as the fallback. A result of -1 means nothing was
			// found, and the default background is kept.
			TypedArray ta = activity
					.obtainStyledAttributes(
							null,
							R.styleable.PayButton,
							R.attr.payButtonStyle,
							config.style.buttonTextAppearance);
			int acId = ta.getResourceId(R.styleable.PayButton_payButtonBackground, -1);
			if (acId != -1) {
				confirmButton.setBackgroundResource(acId);
			}
			confirmButton.setOnClickListener(this);
			// The confirm button is hidden when the style's showDivider is false.
			if (!config.style.showDivider) {
				confirmButton.setVisibility(View.GONE);
			}
		}

		titleView = (TextView) root.findViewById(R.id.pay_title);
		boolean showHeader = config.style.showHeader;
		if (titleView != null && !showHeader) {
			titleView.setVisibility(View.GONE);
		}

		container = (RelativeLayout) root.findViewById(R.id.pay_container);
		if (container != null) {
			container.setBackgroundColor(config.style.backgroundColor);
		}

		pointView = (PointView) root.findViewById(R.id.pay_points);
		if (pointView != null) {
			pointView.setCount(pageViews.size());
			pointView.setSelectedIndex(0);
			// The dots are hidden when there is at most one page.
			if (pageViews.size() <= 1)
				pointView.setVisibility(View.GONE);
		}

		viewPager = (ViewPager) root.findViewById(R.id.pay_pager);
		if (pagesAdapter == null) {
			pagesAdapter = new PagesAdapter();
		}
		viewPager.setAdapter(pagesAdapter);
		viewPager.setOnPageChangeListener(new PageListener());
		// The handler is created only on the first call, so the height poll starts once, 10 ms
		// later on the main thread.
		if (handler == null) {
			handler = new Handler(this.activity.getMainLooper());
			handler.postDelayed(heightUpdater, 10);
		}
	}

	class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the selected dot in step with the visible page.
			if (pointView != null)
				pointView.setSelectedIndex(position);
		}

	}

	@Override
	public void onClick(View v) {
		// The confirm button only closes the popup; it picks no channel.
		if (v == confirmButton) {
			callback.dismiss();
		}
	}

	public void onPause() {
		if (plugin != null)
			plugin.onPause();
		else {
			// The call goes to the GridPage on the visible page, which forwards it to any handler
			// that a tap there created.
			int page = viewPager.getCurrentItem();
			GridPage gp = gridPages.get(page);
			if (gp != null) {
				gp.onPause();
			}
		}
	}

	public void onResume() {
		if (plugin != null)
			plugin.onResume();
		else {
			int page = viewPager.getCurrentItem();
			GridPage gp = gridPages.get(page);
			if (gp != null) {
				gp.onResume();
			}
		}
	}

	public void onDestroy() {
		if (plugin != null)
			plugin.onDestroy();
		else {
			int page = viewPager.getCurrentItem();
			GridPage gp = gridPages.get(page);
			if (gp != null) {
				gp.onDestroy();
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (plugin != null)
			plugin.onActivityResult(requestCode, resultCode, data);
		else {
			int page = viewPager.getCurrentItem();
			GridPage gp = gridPages.get(page);
			if (gp != null) {
				gp.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Finds the first item whose id equals channelId and starts its handler class, as a tap would.
	 * The search stops at that first match even if starting it fails, and an unknown id changes
	 * nothing.
	 */
	public void selectPlugin(int channelId) {
		for (int i = 0; i < items.size(); i++) {
			PayItem item = items.get(i);
			if (item.id == channelId) {
				Class pluginClass = item.pluginClass;
				try {
					if (pluginClass != null) {
						plugin = (PayHandler) pluginClass.newInstance();
						plugin.setActivity(activity);
						plugin.attach(config);
					} else {
						Logger.showToastResource(activity,
								app.general.lib.res.Messages.pay_channel_unavailable);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showToastResource(activity,
							app.general.lib.res.Messages.pay_channel_unavailable);
				}
				break;
			}
		}
	}

	class PagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// There is one pager page per inflated view.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page views themselves serve as the adapter's keys.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The views stay cached in pageViews, so instantiateItem later re-adds the same view
		 * instead of inflating a new one.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
