/*
 * A ListView that adds pull-to-refresh at the top and load-more at the bottom. dispatchTouchEvent
 * follows the finger in raw screen Y. While the list sits at its top, it grows the header by the
 * drag divided by PULL_RATIO. On release it either starts a refresh, which calls onEnter on the
 * TitleProvider, or animates the header closed. One Scroller drives the header and footer
 * animations, and computeScroll sends each frame to whichever one scrollDirection names. Load-more
 * starts at the last item when the list holds at least pageSize rows. Callers end either phase
 * with finishRefresh, finishLoadMore or finishLoading. The last refresh time is stored per title
 * and shown in the header.
 */
package General.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import General.Listener.TitleProvider;
import General.preference.LongPreferenceStore;
import General.util.DateFormatUtils;
import app.general.lib.R;

import java.lang.reflect.Method;

public class XListView extends android.widget.ListView implements AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener scrollListener;
	private TitleProvider listener;
	private ListHeaderView header;
	RelativeLayout headerContent;
	private android.widget.TextView statusText;
	int headerTriggerHeight;
	private ListFooterView footer;
	int footerTriggerHeight;
	private Scroller scroller;
	private boolean loadingMore;
	private boolean footerAdded;
	private int scrollDirection;
	/**
	 * Raw Y of the previous event, or -1 when no gesture is being tracked; every up or cancel
	 * resets it so the next event seeds it afresh.
	 */
	private float lastRawY = -1.0F;//默认为-1
	private float downY = -1.0F;//触屏时的Y坐标
	private boolean refreshing = false;//刷新状态
	private boolean headerPulling = false;//头获取到点击事件标记
	private boolean footerActive = false;//脚获取到点击事件标记
	private int measuredHeight = 0;//layout_height
	private int measuredWidth = 0;//layout_width
	/**
	 * Header height set by the last drag step or animation frame; onMeasure adds it to the stored
	 * height while the header is open.
	 */
	private int headerOffset = 0;//当前的偏移量

	/**
	 * True when the last stored measured height reaches the height the parent offered; it gates
	 * the footer reveal on drag and the automatic load-more.
	 */
	private boolean contentShorterThanView = false;
	/**
	 * Extent, range and offset are cached by the compute overrides so onScrollStateChanged can
	 * test offset plus extent against range for the bottom.
	 */
	private int scrollExtent = 0;
	private int scrollRange = 0;
	private int scrollOffset = 0;//当前的滚动位置
	private int scrollState = 0;//当前滚动状态
	private static final int SCROLL_DURATION = 400;//滚动时限
	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float PULL_RATIO = 1.8F;//pull 缩放比率
	private General.Listener.ScaleListener pullListener=null;//缩放事件监听
	private boolean headerEnabled = true;//是否加载头
	private boolean footerEnabled = true;//是否加载脚
	protected int pageSize = 10;//默认每页10条数据
	/**
	 * When true, the view is never disabled at the pull threshold or re-enabled when the refresh
	 * ends.
	 */
	private boolean lockWhileLoading = false;
	private static final int MODE_NORMAL = 0;
	private static final int MODE_READY = 1;
	/**
	 * The preference file is named after the package plus this suffix, and each key is the title
	 * plus dateKeySuffix.
	 */
	private static final String prefsSuffix = "_XListView";//文件名
	private static final String dateKeySuffix = "_date";//key
	private ViewStyle style = new ViewStyle();//自定义属性设置
	
	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.xListViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XListView, R.attr.xListViewStyle, defStyle);
		headerEnabled = array.getBoolean(R.styleable.XListView_xlvHeaderEnabled, true);//缺省为可用
		footerEnabled = array.getBoolean(R.styleable.XListView_xlvFooterEnabled, true);//同上
		this.style.context=this.getContext();
		this.style.backgroundColor = array.getColor(R.styleable.XListView_xlvBackgroundColor, android.graphics.Color.WHITE);
		this.style.textSize = array.getDimensionPixelSize(R.styleable.XListView_xlvTextSize, 16);
		this.style.textColor = array.getColor(R.styleable.XListView_xlvTextColor, 0xff6e6e6e);
		this.style.headerBackgroundColor = array.getColor(R.styleable.XListView_xlvHeaderBackgroundColor, android.graphics.Color.WHITE);
		this.style.headerTextSize = array.getDimensionPixelSize(R.styleable.XListView_xlvHeaderTextSize, 16);
		this.style.headerTextColor = array.getColor(R.styleable.XListView_xlvHeaderTextColor, 0xff6e6e6e);
		this.pageSize = array.getInt(R.styleable.XListView_xlvPageSize, 10);
		this.lockWhileLoading = array.getBoolean(R.styleable.XListView_xlvLockWhileLoading, false);
		this.style.footerLayoutRes = array.getResourceId(R.styleable.XListView_xlvFooterLayout, R.layout.xlistview_footer);
		this.style.headerLayoutRes = array.getResourceId(R.styleable.XListView_xlvHeaderLayout, R.layout.xlistview_header);
		//初始化视图组件
		initViews(context);
		applyOverScrollMode();
		// Recycled only after every attribute above has been read and the views have been built.
		array.recycle();
	}

	public XListView(Context context) {
		this(context, null);
	}

	/**
	 * Calls setOverScrollMode through reflection with 2, the platform's OVER_SCROLL_NEVER; any
	 * failure is printed and ignored.
	 */
	public void applyOverScrollMode() {
		if (Build.VERSION.SDK_INT >= 9) {
			try {
				Method method = View.class.getMethod("setOverScrollMode", int.class);
				method.setAccessible(true);
				
					method.invoke(this, 2);
				
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the current time in milliseconds under the title's key; it does nothing without a
	 * listener or with an empty title.
	 */
	private void saveRefreshTime() {
		//保存刷新时间
		if (listener==null)
			return;
		String title = listener.getTitle();
		if (title==null||title.length()<=0)
			return;
		
		LongPreferenceStore preferenceStore=new LongPreferenceStore(this.getContext(),this.getContext().getPackageName()+prefsSuffix);
		preferenceStore.putLong(listener.getTitle()+dateKeySuffix, System.currentTimeMillis());
		
	}

	/**
	 * Returns an empty string when there is no listener, the title is empty or no time above 0 is
	 * stored; otherwise it returns the formatted time.
	 */
	private String loadRefreshTime() {
		if (listener==null)
			return "";
		String title = listener.getTitle();
		if (title==null||title.length()<=0)
			return "";
		//读取刷新时间
		LongPreferenceStore preferenceStore=new LongPreferenceStore(this.getContext(),this.getContext().getPackageName()+prefsSuffix);
		long time=preferenceStore.getLong(listener.getTitle()+dateKeySuffix,0L);
		if (time>0)
			return DateFormatUtils.formatDateTime(time);
		else
			return "";
	}

	private void initViews(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The view registers itself as the platform listener; callers' listeners are kept in
		// scrollListener by the setOnScrollListener override.
		super.setOnScrollListener(this);
		
		header = new ListHeaderView(style);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		statusText = (android.widget.TextView) header.findViewById(R.id.xlistview_header_time);
		// The header is added as a non-selectable header at build time, while the footer is added
		// once, on the first setAdapter call.
		addHeaderView(header, null, false);		
		footer = new ListFooterView(style);
		footer.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutCleanup(this));
		header.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeightListener(this));
			
		this.setFooterEnabled(footerEnabled);
		this.setHeaderEnabled(headerEnabled);
	}

	/**
	 * getAdapter returns the wrapping adapter whose count includes header and footer rows, so they
	 * are subtracted. For example, 12 minus one header and one footer gives 10, which meets the
	 * default pageSize of 10.
	 */
	public boolean canLoadMore() {
		ListAdapter adapter = this.getAdapter();
		if (adapter == null || !footerEnabled)
			return false;
		return ((adapter.getCount() - this.getHeaderViewsCount()-this.getFooterViewsCount()) >= pageSize);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Only the header content is hidden, so the header row stays in the list; the touch code also
	 * checks headerEnabled before any pull.
	 */
	public void setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
		if (!this.headerEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setFooterEnabled(boolean footerEnabled) {
		this.footerEnabled = footerEnabled;		
		if (this.footerEnabled) {		
			footer.setState(0);
		}
	}

	/**
	 * Each call below does nothing unless its own phase is active, so ending both is harmless.
	 */
	public void finishLoading() {
		finishRefresh();
		finishLoadMore();
	}

	/**
	 * refreshing is cleared before resetHeader, so the header animates to 0 rather than to the
	 * trigger height.
	 */
	public void finishRefresh() {
		if (refreshing ) {
			if (!lockWhileLoading)
				this.setEnabled(true);
			refreshing = false;
			headerPulling = false;
			resetHeader();
			this.setHeaderText(loadRefreshTime());
		}
	}

	public void finishLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerActive = false;
			footer.setState(0);
			resetFooter();
		}
	}

	/**
	 * Null or empty text is ignored, so the previous label stays.
	 */
	public void setHeaderText(String text) {
		if (statusText != null && text != null && text.length() > 0)
			statusText.setText(text);
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScrolled(this);
		}
	}

	/**
	 * The drag step is added to the current height, so 40 plus a step of 10 gives 50. Above
	 * headerTriggerHeight it sets state 1 and disables the view unless it is locked; below, it
	 * sets state 0.
	 */
	private void moveHeader(float delta) {
		headerOffset = (int) delta +header.getContentHeight();
		
		header.setHeight(headerOffset);
		if (!headerEnabled || refreshing)
			return;
		if (header.getContentHeight() > this.headerTriggerHeight) {
			header.setState(1);	
			if (!this.lockWhileLoading)
				this.setEnabled(false);
		} else
			header.setState(0);
	}

	public boolean isHeaderPulling() {
		return headerPulling;
	}

	public boolean isFooterActive() {
		return footerActive;
	}

	/**
	 * Animates from the current height to headerTriggerHeight while refreshing, or to 0 otherwise.
	 * It skips when the header is already closed or already parked at the trigger height.
	 * scrollDirection 0 routes the frames to the header.
	 */
	private void resetHeader() {
		int contentHeight =header.getContentHeight();
		if (contentHeight == 0)
			return;
		if (refreshing && contentHeight == this.headerTriggerHeight)
			return;
		int finalHeight = refreshing ? this.headerTriggerHeight : 0;
		this.scrollDirection = 0;
		scroller.startScroll(0, contentHeight, 0, finalHeight - contentHeight, SCROLL_DURATION);
		invalidate();
	}

	/**
	 * Grows the footer by the step; its state follows the trigger height only while more pages
	 * exist and nothing is loading.
	 */
	private void moveFooter(float delta) {
		int contentHeight = footer.getContentHeight() + (int) delta;
		footer.setHeight(contentHeight);
		if (!canLoadMore() || loadingMore)
			return;
		if (contentHeight >= this.footerTriggerHeight)
			footer.setState(1);
		else
			footer.setState(0);
	}

	/**
	 * Same as resetHeader, but with the footer and its trigger height; scrollDirection 1 routes
	 * the frames to the footer.
	 */
	private void resetFooter() {
		int contentHeight = footer.getContentHeight();
		if (contentHeight == 0)
			return;
		if (loadingMore && contentHeight == this.footerTriggerHeight)
			return;
		int finalHeight = loadingMore ? this.footerTriggerHeight : 0;
		this.scrollDirection = 1;
		scroller.startScroll(0, contentHeight, 0, finalHeight - contentHeight, SCROLL_DURATION);
		invalidate();
	}

	/**
	 * The loadingMore guard ignores repeated triggers until finishLoadMore clears it.
	 */
	private void startLoadMore() {
		if (!loadingMore) {
			this.footerActive = true;
			loadingMore = true;
			footer.setState(2);
			if (this.listener != null) {
				listener.onExit();
			}
		}
	}

	@Override
	protected int computeVerticalScrollExtent() {
		scrollExtent = super.computeVerticalScrollExtent();
		return scrollExtent;
	}

	@Override
	protected int computeVerticalScrollRange() {
		scrollRange = super.computeVerticalScrollRange();
		return scrollRange;
	}

	@Override
	protected int computeVerticalScrollOffset() {
		scrollOffset = super.computeVerticalScrollOffset();
		return scrollOffset;
	}

	/**
	 * While a pull is active or either end is open, the view reuses the last full measurement
	 * instead of measuring again and adds headerOffset capped at the offered height. For example,
	 * a stored 800 plus an offset of 60 with 840 offered gives 840. Otherwise it measures normally
	 * and records the result.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
		if (headerPulling || footerActive||this.header.getContentHeight()>0||footer.getContentHeight()>0){
			// 拉动时保持上次测量的尺寸，只加上头部偏移
			int expandedHeight = this.measuredHeight;
			if (headerPulling ||this.header.getContentHeight()>0){
				expandedHeight+=headerOffset;
				if (heightSize<expandedHeight)
					expandedHeight = heightSize;
			}
			setMeasuredDimension(measuredWidth, expandedHeight);
	
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			measuredWidth=this.getMeasuredWidth();
			this.measuredHeight=this.getMeasuredHeight();
		}
		contentShorterThanView = this.measuredHeight >= heightSize;
		// Refreshes the cached scroll values after each measure.
		computeVerticalScrollExtent();
		computeVerticalScrollRange();
		computeVerticalScrollOffset();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Seeds the start position from the first event of a gesture.
		if(lastRawY == -1){
            //手指按下时记录为起始位置
            lastRawY = event.getRawY();
        }
		// Local Y is read before the superclass handles the event; it becomes the field only on
		// down.
		float downY = event.getY();
		// The superclass runs first so normal scrolling and clicks still happen, and its result is
		// returned unchanged.
		boolean handled = super.dispatchTouchEvent(event);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (pullListener!=null)
				pullListener.onScaleStart(event.getRawY());
			lastRawY = event.getRawY();//更新刷新位置
			
			footerActive = false;
			headerPulling = false;

			this.downY = downY;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (pullListener!=null)
				pullListener.onScale(event.getRawY());
			float delta = event.getRawY()-lastRawY;
			lastRawY = event.getRawY();//更新刷新位置
			//header的移动控制事件,必须要有每次移动的增量，getRawY获取的是屏幕的坐标
			if (this.headerEnabled&&(headerPulling || (this.getFirstVisiblePosition() == 0)
					&& (scrollOffset == 0)) && !refreshing && (header.getContentHeight() > 0 || delta > 0)) {
				headerPulling = true;				
				moveHeader(delta/PULL_RATIO);
				this.notifyScrollListener();
			} else {
				// Otherwise, with more pages, nothing loading, a tall enough view and no header
				// pull, the footer opens straight to its trigger height.
				if (this.canLoadMore() && !this.loadingMore&&contentShorterThanView&&!headerPulling) {
					footer.setHeight(this.footerTriggerHeight);
				}

			}
			break;
		}
		// Handles up, cancel and any other action as the end of a gesture.
		default: {
			if (pullListener!=null)
				pullListener.onScaleEnd(event.getRawY());
			lastRawY = -1;
			if (headerPulling) {
				//刷新开始
				if (!refreshing && header.getContentHeight() > this.headerTriggerHeight) {
					refreshing = true;
					header.setState(2);
					resetHeader();
					if (this.listener != null) {
						// 记录list刷新的时间
						this.saveRefreshTime();
						listener.onEnter();
					}

				} else {
					// A release below the trigger closes the header; during a refresh the header
					// stays where it is.
					if (!refreshing) {
						headerPulling = false;
						resetHeader();
					}
				}
			} else if (footer.getContentHeight() > 0 && !loadingMore && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				if (this.isAtBottom())
					startLoadMore();
				else
					resetFooter();
			}
			break;
		}
		}
		return handled;
	}

	@Override
	public void computeScroll() {
		// Each frame sets the current Scroller Y on the header or footer and schedules another
		// frame until the Scroller finishes.
		if (this.scroller.computeScrollOffset()) {
			if (this.scrollDirection == 0) {
				headerOffset=scroller.getCurrY();
				header.setHeight(scroller.getCurrY());
			} else
				footer.setHeight(scroller.getCurrY());
			postInvalidate();
			this.notifyScrollListener();
		}

		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Always keeps this view as the platform listener and only stores the caller's listener
		// for forwarding.
		super.setOnScrollListener(this);
		this.scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Loading starts automatically when the list is idle or touch-scrolling at the very
		// bottom, more pages exist, and neither a load nor a header pull is in progress.
		if (this.canLoadMore() && !loadingMore && !headerPulling && (scrollOffset + scrollExtent) >= scrollRange&&contentShorterThanView&&this.isAtBottom()
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
			//滚动到底部位置时加载footer
			footer.setHeight(this.footerTriggerHeight);
			startLoadMore();
		}
		// Becoming idle without a load in progress closes any open footer.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore)
			resetFooter();
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	/**
	 * 触碰效果在dispatchTouch中引发
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
 
	/**
	 * Compares the last visible position with the last index of the wrapping adapter, whose rows
	 * include the header and footer rows.
	 */
	private boolean isAtBottom() {
		return (this.getLastVisiblePosition() >= this.getAdapter().getCount() - 1);
	}

	/**
	 * If no time is stored for this title yet, the current time is saved so the label shows when
	 * the listener was set.
	 */
	public void setRefreshListener(TitleProvider listener) {
		this.listener = listener;
		if (this.loadRefreshTime()==null||this.loadRefreshTime().length()<=0)
		   this.saveRefreshTime();
		this.setHeaderText(loadRefreshTime());
	}

	public General.Listener.ScaleListener getPullListener() {
		return pullListener;
	}

	public void setPullListener(General.Listener.ScaleListener pullListener) {
		this.pullListener = pullListener;
	}

	/**
	 * 为XlistView增加一个OnScroll事件
	 */
	public interface HeaderScrollListener extends AbsListView.OnScrollListener {
		/**
		 * Called on every header drag step and every animation frame, when the scroll listener
		 * implements this interface.
		 */
		void onHeaderScrolled(View view);
	}
}
