/*
 * Builds and drives the paged share panel inside a SharePopup. The constructor takes the items
 * from ShareManager and computes the page size as columns times rows. createPages splits the items
 * into SharePages, sets up the cancel button, title, background, page dots and ViewPager, and
 * schedules ShareSizeRunner to set the pager height once the first grid has a height. Lifecycle
 * and activity-result calls go to currentShare once selectPlatform has started one. Otherwise they
 * go to the page currently shown, whose SharePage holds the handler a grid click started.
 */
package General.Share.panel;

import General.Share.BaseShare;
import General.Share.ShareManager;
import General.Share.SharePopup;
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

public class SharePresenter implements View.OnClickListener {
	/**
	 * Package-private, like pages, handler and sizeRunnable, so ShareSizeRunner can reach it.
	 */
	ViewPager pager;
	private PageAdapter pagerAdapter;
	private PointView pointView;
	private RelativeLayout container;
	private Button cancelButton;
	private SharePopup popup;
	private BaseShare currentShare;
	private ShareManager manager;
	private ArrayList<View> pageViews = new ArrayList<View>();
	ArrayList<SharePage> pages = new ArrayList<SharePage> ();
	private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
	private int pageSize=0;
	private Activity activity;
	private View view;
	private TextView titleView;
	Handler handler;
	/**
	 * A single runnable instance, which ShareSizeRunner reposts to itself while it waits.
	 */
	Runnable sizeRunnable = new ShareSizeRunner(this);
	public SharePresenter(SharePopup popup,Activity activity,View view,ShareManager manager){
		this.activity = activity;
		this.view = view;
		this.popup = popup;
		this.manager = manager;
		this.items = manager.getShareItems();
		computePageSize();
	}	
	public Activity getActivity() {
		return activity;
	}
	public SharePopup getPopup() {
		return popup;
	}
	public ShareManager getManager() {
		return manager;
	}
	
	public void computePageSize() {
		// Example: 4 columns and 2 rows give 8 items per page.
		pageSize = this.manager.style.columnCount*this.manager.style.rowCount;
	}
	public void createPages() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Rounds up. With 10 items and page size 8: 10/8 = 1, plus 1 for the remainder 2, gives 2
		// pages of 8 and 2 items. An empty list gives 0 pages, and a page size of 0 throws.
		int pageCount = items.size()/pageSize+(items.size()%pageSize>0?1:0);
		for(int i=0;i<pageCount;i++){
			ArrayList<ShareItem> pageItems = new ArrayList<ShareItem>();
			// k runs from i*pageSize up to the page end or the list end, whichever comes first.
			for(int k=i*pageSize;k<items.size() && k<i*pageSize+pageSize;k++){
				pageItems.add(items.get(k));
			}
			View pageView = inflater.inflate(R.layout.share_grid_page, null);
			pageViews.add(pageView);
			SharePage page = new SharePage(this,pageView,pageItems);
			// Bound right away, so each page has its grid and adapter before the pager shows it.
			page.bind();
			pages.add(page);
		}
		cancelButton = (Button)view.findViewById(R.id.share_cancel_button);
		if(cancelButton!=null) {
			cancelButton.setTextAppearance(activity, this.manager.style.buttonTextAppearance);
			// Reads the button background from the buttonTextAppearance style, with
			// ShareCancelButton as the default style; -1 means no background was set.
			TypedArray a = activity.obtainStyledAttributes(null, R.styleable.ShareButton, R.style.ShareCancelButton, this.manager.style.buttonTextAppearance);
			int res = a.getResourceId(R.styleable.ShareButton_shareButtonBackground, -1);
		    if(res!=-1) {
		    	cancelButton.setBackgroundResource(res);
		    }
			cancelButton.setOnClickListener(this);
			if(!this.manager.style.buttonVisible){
				cancelButton.setVisibility(View.GONE);
			}
		}
		titleView = (TextView)view.findViewById(R.id.share_title);
		boolean titleVisible = this.manager.style.titleVisible;
		if(titleView!=null) {
			if(!titleVisible) {
				titleView.setVisibility(View.GONE);
			}
		}
		container = (RelativeLayout)view.findViewById(R.id.share_background);
		if(container!=null) {
			container.setBackgroundColor(this.manager.style.pageBackgroundColor);
		}
		pointView = (PointView)view.findViewById(R.id.share_points);
		if(pointView!=null) {
			pointView.setCount(pageViews.size());
			pointView.setSelectedIndex(0);
			// The dots hide when there is at most one page.
			if(pageViews.size()<=1) pointView.setVisibility(View.GONE);
		}
		// The layout must contain share_pager; the next lines use it without a null check.
		pager = (ViewPager)view.findViewById(R.id.share_pager);
        if (pagerAdapter == null) {
			pagerAdapter = new PageAdapter();
		}
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener());
		// Only the first call creates the handler and starts the 10 ms size polling.
		if(handler==null) {
			handler = new Handler(activity.getMainLooper());
			handler.postDelayed(sizeRunnable, 10);
		}
	}
	class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is enough to match.
			return arg0==arg1;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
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
		public Parcelable saveState() {
			// No state is saved; the pages are always rebuilt from the items.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public void startUpdate(View container) {
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}
		
	}
	 class PageChangeListener implements ViewPager.OnPageChangeListener {
		 	
		    @Override
			public void onPageScrollStateChanged(int arg0) {

		   }
		   @Override
		   public void onPageScrolled(int arg0, float arg1, int arg2) {

		   }
		   @Override
		   public void onPageSelected(int arg0) {//arg0是页面的position值
			   if(pointView!=null) {
				   pointView.setSelectedIndex(arg0);
			   }	   
		   }
	 }
	 
	@Override
	public void onClick(View v) {
		// Only the cancel button is handled. The manager's listener hears onShareCancel before the
		// popup hides.
		if(v==cancelButton) {
			if(manager.listener!=null)
				manager.listener.onShareCancel();
			popup.hide();
			
		}
	}
	public void onResume() {
		if(currentShare!=null) {
			currentShare.onResume();
		}else {
			// createPages must have run first, since pager is used without a null check; the index
			// check covers having no pages.
			int pageIndex = pager.getCurrentItem();
			SharePage page = pageIndex < pages.size() ? pages.get(pageIndex) : null;
			if(page!=null) {
				page.onResume();
			}
		}
	}
	public void onPause() {
		if(currentShare!=null) {
			currentShare.onPause();
		}else {
			int pageIndex = pager.getCurrentItem();
			SharePage page = pageIndex < pages.size() ? pages.get(pageIndex) : null;
			if(page!=null) {
				page.onPause();
			}
		}
	}
	public void onDestroy() {
		if(currentShare!=null) {
			currentShare.onDestroy();
		}else {
			int pageIndex = pager.getCurrentItem();
			SharePage page = pageIndex < pages.size() ? pages.get(pageIndex) : null;
			if(page!=null) {
				page.onDestroy();
			}
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(currentShare!=null) {
			currentShare.onActivityResult(requestCode, resultCode, data);
		}else {
			int pageIndex = pager.getCurrentItem();
			SharePage page = pageIndex < pages.size() ? pages.get(pageIndex) : null;
			if(page!=null) {
				page.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Starts the first item whose id matches platform; a platform with no item does nothing. The
	 * started handler becomes currentShare, which then takes the lifecycle calls instead of the
	 * pages.
	 */
	public void selectPlatform(int platform) {
		for(int i=0;i<items.size();i++) {
			ShareItem item = items.get(i);
			if(item.id==platform) {
				Class handlerClass = item.handlerClass;
				try{
					if(handlerClass!=null) {
						currentShare = (BaseShare)handlerClass.newInstance();
						currentShare.setActivity(activity);
						currentShare.start(manager);
					}else {
						Logger.showToastResource(activity, R.string.share_not_supported);
					}
				}catch(Exception e) {
					e.printStackTrace();
					Logger.showToastResource(activity, R.string.share_not_supported);
				}
				break;
			}
		}
	
	}
	
}
