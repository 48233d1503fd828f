/*
 * Supplies a ListView with leave-message rows from a PhotoMsgRequest and runs pull-to-refresh and
 * next-page loading on that same list. bindLoader is the entry point: whenever the loader holds
 * messages it adds a refresh header and a next-page footer as needed, sets itself as the adapter
 * once, and refreshes the rows. The scroll and touch callbacks share one state field (idle, pull,
 * release, loading). That field turns the header arrow and decides when a refresh starts, while
 * scrolling to the last message asks the loader for its next page. reload hides the header, drops
 * the footer and restarts paging on the loader.
 */
package data.green.adapter2;

import General.net.ImageDisplayer;
import General.util.Logger;
import General.util.RelativeTimeUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.my.PhotoMsgBase;
import data.green.network.PhotoMsgRequest;
import data.green.request2.R;

import java.util.ArrayList;

public class LeaveMsgAdapter extends BaseAdapter implements View.OnTouchListener ,AbsListView.OnScrollListener{
	/**
	 * Child views of one row, kept as the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	public class MsgViewHolder {
		ImageView icon;
		TextView name;
		TextView replyName;
		TextView time;
		TextView content;
		ImageView replyIcon;
	}
	
	/**
	 * Pull-to-refresh phases: IDLE when no drag is tracked, PULL while the header is partly out,
	 * RELEASE once it is past headerHeight, LOADING while a refresh runs.
	 */
	private static final int STATE_IDLE = 1;
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_LOADING = 4;
	private LayoutInflater inflater;
	private PhotoMsgRequest pageLoader;
	private View headerView;
	private View footerView;
	private ImageView headerImage;
	private TextView headerTime;
	private int state = STATE_IDLE;
	private RotateAnimation flipUpAnimation,flipDownAnimation;
	/**
	 * Set after the no-more-pages toast has appeared; the footer-removal branch checks it so the
	 * toast shows once even though that branch can run on every scroll.
	 */
	public boolean noMoreShown=false;
	private Context context;
	private ListView listView;
	/**
	 * Pixel height from R.dimen.refresh; the header's bottom edge crossing it separates PULL from
	 * RELEASE.
	 */
	private int headerHeight;
	private ImageDisplayer avatarLoader=null;
	private boolean firstBind=true;
	public LeaveMsgAdapter(Context context, ListView list) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.listView=list;
		// Scroll and touch events on the served list drive the refresh state machine below.
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
		avatarLoader=new ImageDisplayer(context, R.drawable.usericon);
	}
	public void bindLoader(PhotoMsgRequest loader){
		this.pageLoader=loader;
		
		// When the loader has no messages, only the loader reference changes; no header, footer or
		// adapter is set up.
		if(this.pageLoader.getMessages().size()>0){
			// Both arrow animations are built once and reused; fillAfter keeps the arrow at its
			// final angle between flips.
			if(flipUpAnimation == null){
				flipUpAnimation = new RotateAnimation(0, -180,
		                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				flipUpAnimation.setInterpolator(new LinearInterpolator());
				flipUpAnimation.setDuration(250);
				flipUpAnimation.setFillAfter(true);
				
				flipDownAnimation = new RotateAnimation(-180, 0,
				        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				flipDownAnimation.setInterpolator(new LinearInterpolator());
				flipDownAnimation.setDuration(250);
				flipDownAnimation.setFillAfter(true);
			}
			
			final int page_size=context.getResources().getInteger(R.integer.page_size);
			
			state=STATE_IDLE;
			// The header appears only when more than half a page has loaded, e.g. with page_size
			// 20 it needs at least 11 messages. It is added once, and after resetHeaderFooter hid
			// it, it is only made visible again.
			if(this.pageLoader.getMessages().size()>page_size/2){
				if(headerView==null){
					headerView=LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
					headerImage=(ImageView)headerView.findViewById(R.id.refresh_image);
					headerTime=(TextView)headerView.findViewById(R.id.refresh_updated_at);
					listView.addHeaderView(headerView);
					headerHeight=context.getResources().getDimensionPixelSize(R.dimen.refresh);
				}else headerView.setVisibility(View.VISIBLE);
			}
			// A footer is added only if none is attached and the loader reports a further page;
			// onScroll or resetHeaderFooter removes it later.
			if(footerView==null){
				if(this.pageLoader.isHaveNextPage()){
					footerView=LayoutInflater.from(context).inflate(R.layout.nextpage_item, null);
					listView.addFooterView(footerView);
				}
			}
			// setAdapter runs on the first non-empty bind, after the header and footer are added,
			// the order ListView expects on older platform levels.
			if (firstBind) {
				firstBind = false;
				listView.setAdapter(this);
			}
			notifyDataSetChanged();
    	    // Position 0 is the header, so selecting position 1 on the first page scrolls the
    	    // header out of sight.
    	    if(this.pageLoader.getCp() <= 1 && headerView != null){
    	        listView.setSelection(1);
    	    }
		}
	}
	
	@Override
	public int getCount() {
		// Counts messages only; the ListView adds its header and footer positions around this
		// count.
		return pageLoader == null ? 0 : pageLoader.getMessages().size();
	}

	@Override
	public Object getItem(int i) {
		return pageLoader == null ? null : pageLoader.getMessages().get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MsgViewHolder holder;
		
		if (view == null) {
			holder = new MsgViewHolder();
			view = inflater.inflate( R.layout.img_msg_item, null);
			holder.name=(TextView) view.findViewById(R.id.leave_msg_name);
			holder.replyName=(TextView) view.findViewById(R.id.send_msg_user);
			holder.time=(TextView) view.findViewById(R.id.leave_msg_time);
			holder.icon=(ImageView) view.findViewById(R.id.leave_msg_icon);
			holder.content=(TextView) view.findViewById(R.id.leave_msg_content);
			holder.replyIcon=(ImageView) view.findViewById(R.id.reply_msg);
			view.setTag(holder);
		} else {
			holder = (MsgViewHolder) view.getTag();
		}
		if (pageLoader != null) {
			ArrayList<PhotoMsgBase> items = pageLoader.getMessages();
			if (items != null && position < items.size()) {
				PhotoMsgBase msg=items.get(position);
				// A positive reply id marks a reply, shown as "@name"; otherwise the field is
				// cleared so a recycled row keeps no earlier reply name.
				if(msg.mReplyUid>0){
					holder.name.setText(msg.mUserName);
					holder.replyName.setText("@"+msg.mReplyUserName);
				}else{
					holder.name.setText(msg.mUserName);
					holder.replyName.setText("");
				}
				String time=RelativeTimeUtils.formatRelativeTime(context, msg.mDate);

				holder.time.setText(time);
				holder.content.setText(msg.mComment);
				// The icon gets the avatar URL as its tag before the loader is asked to display
				// that URL into it.
				holder.icon.setTag(msg.mFace);
			    avatarLoader.displayImage(msg.mFace,holder.icon);
			}
		}
		return view;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This branch runs only while the header row is the first visible one. Without a header,
		// it never runs, and scrolling falls through to paging.
		if (firstVisibleItem == 0 && headerView != null) {
			// While loading, any scroll that reveals the header snaps back to position 1.
			if(state!=STATE_LOADING){
				// Header fully out (bottom past headerHeight) or its top at or below the list top:
				// release label and arrow flip up, done once per entry into RELEASE.
				if ((headerView.getBottom() > headerHeight || headerView.getTop() >= 0) && state != STATE_RELEASE) {
					headerTime.setText(R.string.refresh_release_label);
					headerImage.clearAnimation();
					headerImage.startAnimation(flipUpAnimation);
					state = STATE_RELEASE;
					
				} else if ((headerView.getBottom() < headerHeight && state != STATE_PULL)) {
					headerTime.setText(R.string.refresh_pull_label);
					// The arrow flips back only when leaving RELEASE; a pull that starts from IDLE
					// leaves it unrotated.
					if (state != STATE_IDLE) {
						headerImage.clearAnimation();
						headerImage.startAnimation(flipDownAnimation);
					}
					state = STATE_PULL;
				}
			}else listView.setSelection(1);
		}else{
			if(pageLoader!=null&&pageLoader.isHaveNextPage()){
				// Index just past the last visible message, e.g. firstVisibleItem 8, 4 visible, 1
				// footer, 1 header gives 8+4-1-1 = 10, which equals a list of 10 messages.
				int last=(firstVisibleItem+visibleItemCount)-listView.getFooterViewsCount()-listView.getHeaderViewsCount();
				if (last==pageLoader.getMessages().size()){
					// A page request is sent only when moveNextPage returns true.
					if(pageLoader.moveNextPage()){
						pageLoader.connectionHttp(false);
					}
				}
			}else{
				// The footer is removed but the field keeps its reference, so this runs again on
				// later scrolls; noMoreShown limits the toast.
				if(footerView!=null){
					listView.removeFooterView(footerView);
					if (!noMoreShown) {
						noMoreShown=true;
						Logger.showToastResource(context, R.string.refresh_next_null);
					}
				}
			}
		}
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
	    if (arg0 == listView &&  headerView != null) { 
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch resets to IDLE unless the loader is still connected, so a running
                // refresh stays in LOADING.
                if(!pageLoader.isConnection()) state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_UP:
                // An up with the state still IDLE becomes LOADING, which skips the header checks
                // below.
                if (state == STATE_IDLE) state = STATE_LOADING;
                if(!listView.isVerticalScrollBarEnabled()) listView.setVerticalScrollBarEnabled(true);
                
                if (listView.getFirstVisiblePosition() == 0 && state != STATE_LOADING) {
                    // Released in RELEASE with the header fully out: reload resets header and
                    // footer and restarts paging.
                    if ((headerView.getBottom() > headerHeight || headerView.getTop() >= 0) && state == STATE_RELEASE) 
                        reload();
                    else if (headerView.getBottom() < headerHeight || headerView.getTop() < 0) {
                        // Released short of the threshold: drop back to IDLE and scroll the header
                        // away.
                        state = STATE_IDLE;
                        listView.setSelection(1);
                    }
                }
                break;
            }
        }
		// Returning false leaves the event to the ListView's own scrolling.
		return false;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so once the finger lifts from a
		// RELEASE pull the refresh request goes out with true, unlike the false used for next
		// pages.
		if(state==STATE_RELEASE&&scrollState!=1){
			state=STATE_LOADING;
			listView.setSelection(1);
			pageLoader.connectionHttp(true);
		}
	}
	public void reload() {
	    resetHeaderFooter();
	    notifyDataSetChanged();
	    pageLoader.initPage();
	}
	public void resetHeaderFooter(){
		// The header stays attached but GONE, so bindLoader can make it visible again. The footer
		// is removed and nulled so bindLoader can attach a fresh one.
		if(headerView!=null)
			headerView.setVisibility(View.GONE);
		if(footerView!=null){
			listView.removeFooterView(footerView);
			footerView=null;
		}
	}

}
