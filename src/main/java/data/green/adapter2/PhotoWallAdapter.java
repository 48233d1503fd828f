/*
 * Supplies a ListView with photo-wall rows from a PhotoListRequest, each showing up to six
 * thumbnails, the poster's avatar, name, gender icon and distance, plus a button that opens the
 * entry. bindLoader attaches a refresh header and a next-page footer when the loaded data warrants
 * them, sets itself as adapter on the first non-empty bind and refreshes the rows. Scroll and
 * touch callbacks share one state field that animates the header arrow and triggers a refresh on
 * release, and reaching the last entry asks the loader for its next page. reload hides the header,
 * removes the footer and restarts paging.
 */
package data.green.adapter2;

import General.net.ImageDisplayer;
import General.util.Logger;
import General.util.LayoutUtils;
import General.util.RelativeTimeUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.PhotoItemBase;
import data.green.base.my.PhotoBase;
import data.green.base.my.UserBase;
import data.green.network.PhotoListRequest;
import data.green.request2.R;
import data.green.service.LocationHelper;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter implements View.OnTouchListener ,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	/**
	 * Child views of one recycled row, stored as the view's tag; image1 to image3 sit in the top
	 * row and image4 to image6 in the bottom row.
	 */
	public class PhotoViewHolder {
		LinearLayout photoTopLayout;
		LinearLayout photoBottomLayout;
		TextView title;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView image5;
		ImageView image6;
		TextView time;
		ImageView userIcon;//用户头像
		TextView userName;
		ImageView userSex;
		Button locButton;
		Button msgButton;
	}
	
	/**
	 * Pull-to-refresh phases shared by onScroll, onTouch and onScrollStateChanged: IDLE, PULL
	 * (header partly out), RELEASE (past headerHeight), LOADING.
	 */
	private static final int STATE_IDLE = 1;
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_LOADING = 4;
	private LayoutInflater inflater;
	private PhotoListRequest photoLoader;
	private View headerView;
	private View footerView;
	private ImageView headerImage;
	private TextView headerTime;
	private int state = STATE_IDLE;
	private RotateAnimation flipUpAnimation,flipDownAnimation;
	/**
	 * Package-private so PhotoClickListener can start its activity from adapter.context.
	 */
	Context context;
	private ListView listView;
	private int headerHeight;
	/**
	 * Two displayers: thumbnails use one built with dmyic_pic, avatars one built with usericon.
	 */
	private ImageDisplayer imageLoader=null;
	private ImageDisplayer avatarLoader=null;
	private boolean firstBind=true;
	public PhotoWallAdapter(Context context, ListView list) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.listView=list;
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		this.imageLoader=new ImageDisplayer(context, R.drawable.dmyic_pic);
		this.avatarLoader=new ImageDisplayer(context, R.drawable.usericon);

	}
	public void bindLoader(PhotoListRequest loader){
		this.photoLoader=loader;
		
		// With no photos, only the loader reference changes; header, footer and adapter setup wait
		// for a bind that has data.
		if(this.photoLoader.getPhotos().size()>0){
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
			
			final int page_size=context.getResources().getInteger(R.integer.page_photo_size);
			state=STATE_IDLE;
			// Unlike the message adapter's half-page rule, the header needs more than a full page,
			// e.g. page_photo_size 10 needs at least 11 entries. It is created and added once;
			// later binds just show it again.
			if(this.photoLoader.getPhotos().size()>page_size){
				if(headerView==null){
					headerView=LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
					headerImage=(ImageView)headerView.findViewById(R.id.refresh_image);
					headerTime=(TextView)headerView.findViewById(R.id.refresh_updated_at);
					listView.addHeaderView(headerView);
					headerHeight=context.getResources().getDimensionPixelSize(R.dimen.refresh);
				}else headerView.setVisibility(View.VISIBLE);
			}
			if(footerView==null){
				if(this.photoLoader.isHaveNextPage()){
					footerView=LayoutInflater.from(context).inflate(R.layout.nextpage_item, null);
					listView.addFooterView(footerView);
				}
			}
			// setAdapter runs once, after the first header and footer are added, the order
			// ListView expects on older platform levels.
			if (firstBind) {
				firstBind = false;
				listView.setAdapter(this);
			}
			notifyDataSetChanged();
			
			// On the first page, position 1 is the first entry behind the header, so selecting it
			// scrolls the header out of view.
			if(this.photoLoader.getCp() <= 1 && headerView != null){
    	        listView.setSelection(1);
    	    }
		}
	}
	
	@Override
	public int getCount() {
		// Entry count only; header and footer positions are added by the ListView.
		return photoLoader == null ? 0 : photoLoader.getPhotos().size();
	}

	@Override
	public Object getItem(int i) {
		return photoLoader == null ? null : photoLoader.getPhotos().get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder holder;
		
		if (view == null) {
			holder = new PhotoViewHolder();
			view = inflater.inflate( R.layout.dwall_item, null);
			holder.photoTopLayout=(LinearLayout)view.findViewById(R.id.photo_ll_top);
			holder.photoBottomLayout=(LinearLayout)view.findViewById(R.id.photo_ll_bottom);
			holder.title=(TextView) view.findViewById(R.id.photo_title);
			holder.image1=(ImageView)view.findViewById(R.id.image1);
			holder.image2=(ImageView)view.findViewById(R.id.image2);
			holder.image3=(ImageView)view.findViewById(R.id.image3);
			holder.image4=(ImageView)view.findViewById(R.id.image4);
			holder.image5=(ImageView)view.findViewById(R.id.image5);
			holder.image6=(ImageView)view.findViewById(R.id.image6);
			holder.time=(TextView) view.findViewById(R.id.photo_time);
			holder.userIcon=(ImageView) view.findViewById(R.id.user_icon);
			holder.userName=(TextView) view.findViewById(R.id.user_name);
			holder.userSex=(ImageView) view.findViewById(R.id.user_sex);
			holder.locButton=(Button) view.findViewById(R.id.user_loc);
			holder.msgButton=(Button) view.findViewById(R.id.user_msg);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		if (photoLoader != null) {
			ArrayList<PhotoBase> items = photoLoader.getPhotos();
			if (items != null && position < items.size()) {
				PhotoBase photo=items.get(position);
				ArrayList<PhotoItemBase> imgItems=photo.mItem;
				// The first sub-item of an entry supplies the user, title, time and view count for
				// the whole row.
				bindUser(holder, imgItems.get(0).mUserBase);
				String title=imgItems.get(0).mTitle;
				String time=RelativeTimeUtils.formatRelativeTime(context, imgItems.get(0).mDate);
				String read=String.valueOf(imgItems.get(0).mViews);
				holder.title.setText(title);
				holder.time.setText(time);
				// Each thumbnail slot is shown and loaded only if the entry has that many
				// sub-items, and otherwise hidden while still taking space.
				if (imgItems.size() >= 1) {
					holder.image1.setVisibility(View.VISIBLE);
					loadImage(imgItems.get(0).mIcon,holder.image1);
				}else holder.image1.setVisibility(View.INVISIBLE);
				
				if (imgItems.size() >= 2) {
					holder.image2.setVisibility(View.VISIBLE);
					loadImage(imgItems.get(1).mIcon,holder.image2);
				}else holder.image2.setVisibility(View.INVISIBLE);
				
				if (imgItems.size() >= 3) {
					holder.image3.setVisibility(View.VISIBLE);
					loadImage(imgItems.get(2).mIcon,holder.image3);
				}else holder.image3.setVisibility(View.INVISIBLE);
				
				// Up to three sub-items use the top row only. More than three give the bottom row
				// wrap-height params with an 8 px top margin and fill slots 4 to 6, e.g. 5
				// sub-items show image1 to image5 and hide image6.
				if(imgItems.size()<=3){
					holder.photoBottomLayout.setLayoutParams(LayoutUtils.createMatchWidthParams());
				}else{
					LinearLayout.LayoutParams params=LayoutUtils.createMatchWidthWrapHeightParams(); 
					params.topMargin=8;
					holder.photoBottomLayout.setLayoutParams(params);
					if (imgItems.size() >= 4) {
						holder.image4.setVisibility(View.VISIBLE);
						loadImage(imgItems.get(3).mIcon,holder.image4);
					}
					else holder.image4.setVisibility(View.INVISIBLE);
					
					if (imgItems.size() >= 5) {
						holder.image5.setVisibility(View.VISIBLE);
						loadImage(imgItems.get(4).mIcon,holder.image5);
					}
					else holder.image5.setVisibility(View.INVISIBLE);
					
					if (imgItems.size() >= 6) {
						holder.image6.setVisibility(View.VISIBLE);
						loadImage(imgItems.get(5).mIcon,holder.image6);
					}
					else holder.image6.setVisibility(View.INVISIBLE);
				}
				
				// The button shows the entry's view count, and a click opens that entry through
				// PhotoClickListener.
				holder.msgButton.setText(read);
				holder.msgButton.setOnClickListener(new PhotoClickListener(this, items, position));
			}
		}
		return view;
	}

	public void loadImage(String pic_url,ImageView imageView){
		// The image view is tagged with its URL before the displayer is asked to load that URL
		// into it.
		imageView.setTag(pic_url);
		imageLoader.displayImage(pic_url,imageView);
	}

	public void bindUser(PhotoViewHolder holder,UserBase user) {
		String avatar=user.mFace;
		holder.userIcon.setTag(avatar);
		avatarLoader.displayImage(avatar,holder.userIcon);
		holder.userName.setText(user.mUserName);
		// Gender 1 selects the dman drawable; every other value, including unset ones, selects
		// dgirl.
		switch (user.mGender) {
		case 1:
			holder.userSex.setBackgroundResource(R.drawable.dman);
			break;
		default:
			holder.userSex.setBackgroundResource(R.drawable.dgirl);
			break;
		}
		// The location button shows the poster's distance as formatted by LocationHelper.
		String locDesc = LocationHelper.formatDistanceFromMe(user);
		holder.locButton.setText(locDesc);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs while the header is the first visible row; without a header, scrolling always goes
		// to the paging branch.
		if (firstVisibleItem == 0 && headerView != null) {
			// While a refresh is loading, scrolling that reveals the header snaps back to position
			// 1.
			if(state!=STATE_LOADING){
				// Bottom past headerHeight, or top at or below the list top, means fully pulled:
				// release label and arrow flip up, once per entry into RELEASE.
				if ((headerView.getBottom() > headerHeight || headerView.getTop() >= 0) && state != STATE_RELEASE) {
					headerTime.setText(R.string.refresh_release_label);
					headerImage.clearAnimation();
					headerImage.startAnimation(flipUpAnimation);
					state = STATE_RELEASE;
				} else if ((headerView.getBottom() < headerHeight && state != STATE_PULL)) {
					headerTime.setText(R.string.refresh_pull_label);
					// Flip the arrow back only when returning from RELEASE; a pull from IDLE
					// leaves it unrotated.
					if (state != STATE_IDLE) {
						headerImage.clearAnimation();
						headerImage.startAnimation(flipDownAnimation);
					}
					state = STATE_PULL;
				}
			}else listView.setSelection(1);
		}else{
			if(photoLoader!=null&&photoLoader.isHaveNextPage()){
				// Index just past the last visible entry, e.g. firstVisibleItem 5, 6 visible, 1
				// header, 1 footer gives 9; the next page is requested when that equals the photo
				// count.
				int last=(firstVisibleItem+visibleItemCount)-listView.getFooterViewsCount()-listView.getHeaderViewsCount();
				if (last==photoLoader.getPhotos().size()){
					if(photoLoader.moveNextPage()){
						photoLoader.connectionHttp(false);
					}
				}
			}else{
				// Unlike LeaveMsgAdapter there is no shown flag here; clearing the footer keeps the
				// toast to a single showing.
				if(footerView!=null){
					listView.removeFooterView(footerView);
					footerView=null;
					Logger.showToastResource(context, R.string.refresh_next_null);
				}
			}
		}
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
	    if (arg0 == listView &&  headerView != null) { 
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch returns to IDLE unless a connection is still running, which keeps
                // LOADING during a refresh.
                if(!photoLoader.isConnection()) state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_UP:
                // An up with no tracked pull turns IDLE into LOADING, which skips the header
                // checks below.
                if (state == STATE_IDLE) state = STATE_LOADING;
                if(!listView.isVerticalScrollBarEnabled()) listView.setVerticalScrollBarEnabled(true);
                
                if (listView.getFirstVisiblePosition() == 0 && state != STATE_LOADING) {
                    // Released from RELEASE with the header fully out: reload restarts paging.
                    if ((headerView.getBottom() > headerHeight || headerView.getTop() >= 0) && state == STATE_RELEASE) 
                        reload();
                    else if (headerView.getBottom() < headerHeight || headerView.getTop() < 0) {
                        // Released before the threshold: cancel and scroll the header back out of
                        // view.
                        state = STATE_IDLE;
                        listView.setSelection(1);
                    }
                }
                break;
            }
        }
		// Returning false lets the ListView handle the event as well.
		return false;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 1 is SCROLL_STATE_TOUCH_SCROLL; once the finger is off while in RELEASE,
		// the refresh request goes out with true and the header is scrolled away.
		if(state==STATE_RELEASE&&scrollState!=1){
			state=STATE_LOADING;
			listView.setSelection(1);
			photoLoader.connectionHttp(true);
		}
	}
	public void reload() {
	    resetHeaderFooter();
	    notifyDataSetChanged();
	    photoLoader.initPage();
	}
	public void resetHeaderFooter(){
		// The header is hidden rather than removed, so bindLoader can show it again. The footer is
		// removed and nulled, so a later bind with a further page adds a new one.
		if(headerView!=null)
			headerView.setVisibility(View.GONE);
		if(footerView!=null){
			listView.removeFooterView(footerView);
			footerView=null;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Header rows take the first list positions, so subtracting their count gives a photo
		// index, e.g. with one header, position 3 is photo 2.
		int truePosition=(position-listView.getHeaderViewsCount());
	}

}
