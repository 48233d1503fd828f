/*
 * List adapter for store results that also runs pull-to-refresh and automatic paging. bind
 * attaches the banner header, or a refresh header when there is no banner and enough rows are
 * loaded. It also adds a next-page footer and sets itself as the adapter once. onScroll and
 * onTouch move refreshState among idle, pull, release and refreshing, and onScrollStateChanged
 * fires the reload from release. Reaching the last row loads the next page through the shared
 * StoreCategoryLoader, whose stores list backs every row.
 */
package data.green.store;

import General.net.ImageDisplayer;
import General.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.StoreBase;
import data.green.network.StoreCategoryLoader;
import data.green.request2.R;
import data.green.service.LocationHelper;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter implements View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private LayoutInflater inflater;

	private StoreAdBanner adBanner; // 广告栏
	private StoreCategoryLoader loader;

	private View headerView; // 刷新时的头部
	private ImageView arrowImage; // 刷新时的箭头
	private TextView updatedText; // 刷新时的文本显示
	/**
	 * Pixel size from R.dimen.refresh, compared with the header's bottom edge to tell a short pull
	 * from a release.
	 */
	private int refreshDistance; // 触发刷新的头部高度

	private View footerView; // 请求下一页
	/**
	 * True means setAdapter has not been called yet; it is cleared after the
	 * first bind.
	 */
	private boolean adapterPending = true;// 适配器是否尚未绑定到列表

	private RotateAnimation arrowUp;// 箭头向上动画
	private RotateAnimation arrowDown;// 箭头向下旋转动画

	private ImageDisplayer imageLoader = null; // 图像加载异步线程
	
	private static final int STATE_IDLE = 1; //保持
	private static final int STATE_PULL = 2; //下拉
	private static final int STATE_RELEASE = 3; //松开刷新
	private static final int STATE_REFRESHING = 4; //正在刷新

	/**
	 * bind resets this to idle on every call.
	 */
	private int refreshState = STATE_IDLE;
	
	public int reserved = 0;
	/**
	 * Set once the no-more-pages footer has been removed, so that toast shows only once until
	 * clearCaches resets it.
	 */
	public boolean nextPageTipShown = false;
	public int iconWidth = 0;
	public int iconHeight = 0;

	public StoreListAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;

		// / 对ListView进行设置
		this.listView.setOnScrollListener(this);
		this.listView.setOnItemClickListener(this);
		// Touches are only observed; onTouch returns false, so the list still scrolls normally.
		this.listView.setOnTouchListener(this);

		// 构建图像异步加载器
		imageLoader = new ImageDisplayer(context, R.drawable.no_photo);
		
		iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.store_icon_width);
		iconHeight = context.getResources().getDimensionPixelOffset(R.dimen.store_icon_height);
	}

	/**
	 * The reference is dropped only when the tip was shown, because the footer has then already
	 * been removed from the list. Otherwise the attached footer is kept and reused.
	 */
	public void clearCaches() {
		// 释放“下一页”
		if (nextPageTipShown) { // 如果已提示没有下一页 重置提示状态和尾部
			nextPageTipShown = false;
			footerView = null;
		}
	}
	
	/**
	 * 移除“下一页”尾部并标记已提示
	 */
	public void getImageLoader() {
		// Removes the footer but keeps the reference, so bind adds no new footer until clearCaches
		// or hideRefreshHeader nulls it.
		if (footerView != null) { // 如果有NEXTPAGE提示 移除
			listView.removeFooterView(footerView);
			if (!nextPageTipShown) {
				nextPageTipShown = true;
			}
		}
	}

	/**
	 * Called after each load result. The banner is attached once because of the null check, and
	 * later binds with the same banner add nothing.
	 */
	public void bind(StoreCategoryLoader storeLoader, StoreAdBanner adBanner) {
		loader = storeLoader;

		if (this.adBanner == null && adBanner != null) {
			this.adBanner = adBanner;
			listView.addHeaderView(this.adBanner.getRoot());
		}

		// Both animations rotate around the image centre (1 is the relative-to-self pivot type)
		// and keep their end angle, so the up and down animations hand over at -180 degrees.
		if (this.arrowUp == null) { // 初始化旋转动画 方便旋转180度
			arrowUp = new RotateAnimation(0.0F, -180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F, 1, 0.5F);
			arrowUp.setInterpolator(new LinearInterpolator());
			arrowUp.setDuration(250L);
			arrowUp.setFillAfter(true);

			arrowDown = new RotateAnimation(-180.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.5F, 1, 0.5F);
			arrowDown.setInterpolator(new LinearInterpolator());
			arrowDown.setDuration(250L);
			arrowDown.setFillAfter(true);
		}

		int pageSize = context.getResources().getInteger(R.integer.page_size);
		refreshState = STATE_IDLE;
		// The refresh header is used only without a banner and when more than half a page is
		// loaded; with a page_size of 20 that means 11 or more stores.
		if(this.adBanner == null && loader.stores.size() > pageSize / 2) {
					
			if(headerView == null){
				headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
				arrowImage = (ImageView)headerView.findViewById(R.id.refresh_image);
				updatedText = (TextView)headerView.findViewById(R.id.refresh_updated_at);
				listView.addHeaderView(headerView);
				
				//计算触发刷新的头部大小
				this.refreshDistance = context.getResources()
						.getDimensionPixelSize(R.dimen.refresh);
			}else{
				// A header hidden by hideRefreshHeader is shown again instead of being added a
				// second time.
				headerView.setVisibility(View.VISIBLE);
			}
		} 

		// A footer is added only while the loader reports more pages; footers that were removed
		// and nulled can be added again here.
		if (footerView == null) {
			if (loader.isHaveNextPage()) { // 还有下一页 添加下一页提示
				footerView = LayoutInflater.from(context).inflate(
						R.layout.nextpage_item, null);
				listView.addFooterView(footerView);
			}
		}

		if (adapterPending) {// 绑定适配器
			adapterPending = false;
			// setAdapter runs only on the first bind; later binds only notify the change below.
			listView.setAdapter(this);
		}
		this.notifyDataSetChanged();

		// 第一页时跳过刷新头部
		if (this.adBanner == null && loader.getCp() <= 1) {
			if(headerView != null){
				// Position 1 is the first row after the refresh header, so the header starts
				// scrolled out of view.
				listView.setSelection(1);
			}
		}
	}

	/**
	 * View缓存
	 */
	public class ViewHolder {
		ImageView icon; 
		TextView name; 
		TextView info; 
		TextView money; 
		Button button;
		TextView location;
		TextView belong;
	}

	
	@Override
	public int getCount() {
		// Before the first bind there is no loader, so the list reports no rows.
		return loader==null?0:loader.stores.size();
	}

	@Override
	public Object getItem(int position) {
		return loader==null?null:loader.stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.new_store_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.belong = (TextView) view.findViewById(R.id.belong);
			holder.info = (TextView) view.findViewById(R.id.info);
			holder.money = (TextView) view.findViewById(R.id.money);
			holder.location = (TextView) view.findViewById(R.id.loc);
			holder.button = (Button) view.findViewById(R.id.btn);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//logo//name//info//money

		
		ArrayList<StoreBase> stores = loader.stores;
		// A position beyond the loaded stores leaves the recycled view showing its previous
		// content.
		if(stores != null && position < stores.size()){
			StoreBase storeItem = stores.get(position);
			String photoUrl = storeItem.mSPhoto;
			holder.icon.setTag(storeItem.mBusinessId+"");//设置关联ID 策略只加载某一个目标的下载图像 防止多次刷新图像导致混乱
			
			// Any photo URL containing no_photo is shown from the local drawable without a
			// download.
			if(photoUrl.indexOf("no_photo") != -1){//直接显示无图
				holder.icon.setImageResource(R.drawable.no_photo);
			}else{//显示LOGO
				imageLoader.displayImage(photoUrl, holder.icon);
			}
			
			//名称
			holder.name.setText(storeItem.mName);
			
			//更多信息
			String info = storeItem.mCategory;			
			// The phone number is appended only when it is non-empty, giving the category followed
			// by " Tel：" and the number.
			if(storeItem.mTel != null && storeItem.mTel.length() > 0){
				info += " Tel："+storeItem.mTel;
			}
			holder.info.setText(info);
			
			//人均
			holder.money.setText(context.getString(R.string.item_money, storeItem.mPrice));
			
			//位置
			String loc = LocationHelper.formatDistanceToPoint(storeItem.mLatitude+"", storeItem.mLongitude+"");
			// The distance text comes from LocationHelper.formatDistanceToPoint, called with the
			// store's coordinates converted to strings.
			holder.location.setText(loc);
			
			//地址
			holder.belong.setText(storeItem.mAddress);
			
		}
		
		return view;
	}

	// / 当前实现执行自动的分页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		//接近顶部 刷新时还可能会重复触发此事件
		if (firstVisibleItem==0 && headerView != null) {
			if (refreshState != STATE_REFRESHING) {
				// With the header partly above the top and its bottom at or under refreshDistance,
				// the state goes to pull. arrowDown plays only when coming from release. Example
				// with refreshDistance 60: bottom 40 and top -20 gives pull; bottom 70 gives
				// release.
				if ((headerView.getBottom() <= refreshDistance && headerView
						.getTop() < 0)
						|| refreshState == STATE_RELEASE) {
					if (headerView.getBottom() < refreshDistance
							&& refreshState != STATE_PULL) {
						updatedText.setText(R.string.refresh_pull_label);
						if (refreshState != STATE_IDLE) {
							arrowImage.clearAnimation();
							arrowImage.startAnimation(arrowDown);
						}
						refreshState = STATE_PULL;
					}
				} else {
					// The header is past refreshDistance or fully shown, so the state goes to
					// release and the arrow flips up.
					updatedText.setText(R.string.refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(arrowUp);
					refreshState = STATE_RELEASE;
				}
			}
			else{//如果往下抖动列表 需要将刷到列表第一行
				// While a refresh runs, any scroll back to the top pins the list to the first row
				// after the header.
				listView.setSelection(1);
			}
		} else if (loader != null && loader.isHaveNextPage()) {//还有下一页内容
			// Visible rows minus footer and header counts are compared with the store count. For
			// example, 5 + 10 - 1 - 1 = 13 means the last of 13 stores is showing.
			boolean lastItemVisible = (firstVisibleItem + visibleItemCount)
					- listView.getFooterViewsCount() - listView.getHeaderViewsCount() == loader.stores
					.size();
			if (lastItemVisible) {
				// The next page is fetched only when moveNextPage returns true, using
				// connectionHttp(false) rather than the true used for first loads and refreshes.
				if (loader.moveNextPage()) {
					loader.connectionHttp(false);
				}
			}
		} else if (footerView != null) { // 没有下一页 移除NEXTPAGE提示
			// With no more pages, the next scroll removes the footer; the no-more-data toast
			// appears only the first time.
			listView.removeFooterView(footerView);
			if (!nextPageTipShown) {
				nextPageTipShown = true;
				Logger.showToastResource(context, R.string.refresh_next_null);
			}
		}
	}

	//能刷新 放弃 刷新 接受刷新都要进入此事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on the list itself are handled, and only once a refresh header exists.
		if (v == listView && headerView != null) {// 下拉刷新
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch resets the state to idle unless a request is still running.
				if (!loader.isConnection()) { 
					refreshState = STATE_IDLE;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger from idle marks the state as refreshing, so the top-of-list
				// branch below is skipped.
				if(refreshState == STATE_IDLE){//未激活刷新
					refreshState = STATE_REFRESHING;
				}
				if (!listView.isVerticalScrollBarEnabled()) {
					listView.setVerticalScrollBarEnabled(true);
				}
				// 第一条可见项为0
				if (listView.getFirstVisiblePosition() == 0
						&& refreshState != STATE_REFRESHING) {
					// Released past the threshold while in release: the header is hidden, the
					// footer dropped and paging reset. The request itself is sent from
					// onScrollStateChanged, which still sees the release state.
					if ((headerView.getBottom() > refreshDistance || headerView
							.getTop() >= 0)
							&& refreshState == STATE_RELEASE) {
						// 松开刷新
						createDecodeOptions();
					} else if (headerView.getBottom() < refreshDistance
							|| headerView.getTop() < 0) {
						// Released short of the threshold: the state returns to idle and the
						// header scrolls away.
						refreshState = STATE_IDLE;
						listView.setSelection(1);
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 滚动状态改变时触发 处于松开刷新状态且不在触摸滚动时开始刷新数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 当不滚动时确定刷新状态
		if (refreshState == STATE_RELEASE
				&& scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// Leaving touch scrolling while in release starts the reload: the state is marked
			// refreshing, the list skips the header row, and the first page is requested again.
			refreshState = STATE_REFRESHING;
			listView.setSelection(1);
			loader.connectionHttp(true);
		}
	}

	/**
	 * 隐藏头尾并重置分页
	 */
	public void createDecodeOptions() {
		// The header is hidden rather than removed, so bind can show it again; the footer is
		// removed and nulled so bind may add a fresh one.
		hideRefreshHeader();
		this.notifyDataSetChanged();
		loader.initPage();
	}

	public void hideRefreshHeader() {
		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
		if (footerView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions include header rows and are shifted by the header count; with only the
		// banner header, position 3 is store 2.
		int realPos = position-listView.getHeaderViewsCount();
		ArrayList<StoreBase> stores = loader.stores;
		if(view != null && stores != null && realPos >= 0 && realPos < stores.size()){//跳转到详情页面
			// If mBusinessUrl has a slash, the text after the last slash and the business id fill
			// R.string.shop_url after shop_host; a URL ending in /abc passes "abc". Without a
			// slash, the URL is opened as given.
			int lastPos = stores.get(realPos).mBusinessUrl.lastIndexOf("/");
			if(lastPos != -1){
				String name = stores.get(realPos).mBusinessUrl.substring(lastPos + 1);
				String fullUrl = context.getString(R.string.shop_host)
						+ context.getString(R.string.shop_url,
								stores.get(realPos).mBusinessId, name);
				Logger.logClass(StoreListAdapter.class, "url:" + fullUrl);
				Web.launch(context,fullUrl, R.string.store_title,
					stores.get(realPos).mBusinessId);
			}else{
				Web.launch(context,stores.get(realPos).mBusinessUrl, R.string.store_title,
						stores.get(realPos).mBusinessId);
			}
		}
	}

}
