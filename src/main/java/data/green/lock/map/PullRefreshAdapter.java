package data.green.lock.map;

import General.util.DateFormatUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.ActionBase;
import data.green.child.TrackHistoryRequest;
import data.green.device.DeviceManager;
import data.green.request2.R;

/**
 * List adapter with a pull-to-refresh header. State moves IDLE -> PULLING -> RELEASE ->
 * REFRESHING, driven by scroll and touch events.
 */
public class PullRefreshAdapter extends BaseAdapter implements OnTouchListener, OnScrollListener  {
	private final static int STATE_IDLE = 1;
	private final static int STATE_PULLING = 2;
	private final static int STATE_RELEASE = 3;
	private final static int STATE_REFRESHING = 4;
	
	
	private LayoutInflater inflater;
	private TrackHistoryRequest dataSource;	
	private Context context;
	private View headerView;
	private TextView labelView;
	private ImageView arrowView;
	private RotateAnimation rotateUp;//向上旋转
	private RotateAnimation rotateDown;//向下旋转
	private ListView listView;
	//头部的高度
	private int headerHeight;

	//当前状态
	private int state = STATE_IDLE; 
	//是否第一次加载
	private boolean firstLoad = true;
	
	class ActionItemHolder {
		ImageView iconView;
		ImageView enterView;
		TextView nameView;
		TextView actionView;
		TextView dateView;
		TextView textView;
	}
	
	public PullRefreshAdapter(Context context, ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		
	
		this.listView.setOnScrollListener(this);
		this.listView.setOnTouchListener(this);
	}
	

	public void bindData(TrackHistoryRequest models) {
		this.dataSource = models;
		
		// The animations are built once and reused on later binds; rotateUp turns the arrow 0 to
		// -180 degrees, and rotateDown turns it back.
		if (this.rotateUp == null ) {
			this.rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			this.rotateUp.setInterpolator(new LinearInterpolator());
			this.rotateUp.setDuration(250);
			this.rotateUp.setFillAfter(true);
			
			
			this.rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			this.rotateDown.setInterpolator(new LinearInterpolator());
			this.rotateDown.setDuration(250);
			this.rotateDown.setFillAfter(true);
		}
		
		int size = context.getResources().getInteger(R.integer.page_size);
		this.state = STATE_IDLE;		
		
		// The header is added only when more than half a page is loaded; with page_size 20, at
		// least 11 records are needed.
		if (models.records.size() > size / 2) {
			if (this.headerView == null) {
				this.headerView = LayoutInflater.from(this.context).inflate(R.layout.refresh_header, null);
				this.arrowView = (ImageView) this.headerView.findViewById(R.id.refresh_image);
				this.labelView = (TextView) this.headerView.findViewById(R.id.refresh_updated_at);
		
				// The header takes list position 0, so setSelection(1) scrolls it out of view.
				listView.addHeaderView(this.headerView);
				this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh);

			} else {
				this.headerView.setVisibility(View.VISIBLE);
			}
		}
					 
		// setAdapter runs only on the first bind; later binds just notify the list of changed
		// data.
		if (this.firstLoad == true ) {
			this.firstLoad = false;
			listView.setAdapter(this);
		} 			
		
		this.notifyDataSetChanged();
		listView.setSelection(1);
	}

	public int getCount() {
		// Requires bindData to have run first, because dataSource is null until then.
		return dataSource.records.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ActionItemHolder holder = null;
		
		View result = convertView;
		if (result == null) {
			result = inflater.inflate(R.layout.app_manager_list_item, null);
			
			holder = new ActionItemHolder();
			holder.iconView = (ImageView) result.findViewById(R.id.icon);
			holder.enterView = (ImageView) result.findViewById(R.id.enter);
			
			holder.nameView = (TextView) result.findViewById(R.id.name);
			holder.actionView = (TextView) result.findViewById(R.id.action);
			holder.dateView = (TextView)result.findViewById(R.id.date);
			holder.textView = (TextView)result.findViewById(R.id.text);
			
			result.setTag(holder);
			
		} else {
			// A recycled view already holds the holder set when it was inflated.
			holder = (ActionItemHolder)convertView.getTag();
		}
		
		// Out-of-range positions return the view without filling it.
		if (position < 0 || position >= dataSource.records.size()) {
			return result;
		}
		
		ActionBase item = dataSource.records.get(position);
		
		int imageRes = R.drawable.gps;
		holder.iconView.setImageResource(imageRes);
		
		// name and appName are cut to 5 characters but are not shown below.
		String name = item.mName;
		
		if (name != null && name.length() > 5) {
			name = name.substring(0, 5);
		}
		
		String appName = item.mPackName;
		if (appName != null && appName.length() > 5) {
			appName = appName.substring(0, 5);
		}
		
		
		// Every row shows the saved device id, not a value from the record.
		holder.nameView.setText(DeviceManager.getInstance().getSavedDeviceId(this.context));
		
		if (item.mOpenMode != null && item.mOpenMode.length() > 0) {
			holder.actionView.setText(item.mOpenMode);
		}
		else {
			// With no open mode, the action text is looked up by record type.
			holder.actionView.setText(ActionBase.ACTION.get(item.mType));
		}	
		
		holder.dateView.setText("(" + item.mCount + ")");		
		holder.textView.setText("最后定位时间：" + DateFormatUtils.formatDate(item.mDate));		

		
		return result;
		
		
	}

	/**
	 * Runs only while the header row is the first visible item and the header exists.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		//当前为第一条记录
		if (firstVisibleItem == 0  && headerView != null) {
			
			// While a refresh is running, the header stays hidden.
			if (this.state == STATE_REFRESHING) {
				listView.setSelection(1);
				
				return;
			}
			
			// If the header is only partly shown, the state switches to PULLING; once it is pulled
			// fully into view, it becomes RELEASE.
			if ((this.headerView.getBottom() <= this.headerHeight && this.headerView.getTop() < 0) || 
					this.state == STATE_RELEASE) {
				
				if (this.headerView.getBottom() < this.headerHeight && this.state != STATE_PULLING) {
					this.labelView.setText(R.string.refresh_pull_label);
					// The arrow turns back down only when coming from RELEASE, not from IDLE.
					if (this.state != STATE_IDLE) {
						arrowView.clearAnimation();
						arrowView.startAnimation(this.rotateDown);	
					}
						
					this.state = STATE_PULLING;
				}
			}
			else {
				
				this.labelView.setText(R.string.refresh_release_label);
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				this.state = STATE_RELEASE;
					
			} 			
		} 
	}

	//滚动监听, 思路：滚动条停止后，在开始加载数据
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A release starts the refresh as soon as the finger is no longer touch-scrolling, either
		// while flinging or when idle.
		if (this.state == STATE_RELEASE) {
			if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				state = STATE_REFRESHING;
				listView.setSelection(1);
				dataSource.connectionHttp(true);
			}
		}
	}

	/**
	 * Always returns false, so the ListView still handles its own scrolling.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v != this.listView || this.headerView == null) {
			return false;
		}
		
		switch (event.getAction()) {
		  case MotionEvent.ACTION_DOWN: 
			  // A new touch resets the state to IDLE only when no request is running.
			  if (!dataSource.isConnection()) {
				  this.state = STATE_IDLE;
			  }
			break;
		  case MotionEvent.ACTION_MOVE: 
			break;
		  case MotionEvent.ACTION_CANCEL: 
			break;
		  case MotionEvent	.ACTION_UP:
			  	// Lifting the finger while IDLE marks the list as REFRESHING, which skips the
			  	// header checks below.
			  	if (this.state == STATE_IDLE) {
			  		this.state = STATE_REFRESHING;
			  	}
					if (!listView.isVerticalScrollBarEnabled()) {
						listView.setVerticalScrollBarEnabled(true);
					}
					//拖至刷新临界点
					if (this.listView.getFirstVisiblePosition() == 0 && this.state != STATE_REFRESHING) {
						
						if ((this.headerView.getBottom() > this.headerHeight || this.headerView.getTop() >= 0) && 
								this.state == STATE_RELEASE) {
							
							//刷新页面
							reload();
							
						} 
						else if (this.headerView.getBottom() < this.headerHeight || this.headerView.getTop() < 0) {  //没有拖到指定距离，隐藏刷新表头
							
							this.state = STATE_IDLE;
							listView.setSelection(1);
						}
					}				
				break;
		}
		
		return false;
	}
	
	//执行刷新动作
	public void reload() {
		this.resetHeader();
		this.notifyDataSetChanged();
		dataSource.initPage();	
	}
	
	/**
	 * Currently does nothing.
	 */
	public void resetHeader() {
	}
}
