/*
 * Builds the header of a medal or ask post and fills it from a shared MedalItem. It shows the
 * owner profile, the title, the text and the date, the vote counts, the comment count and up to
 * six photos. The constructor inflates the layout and binds the views, but only refresh writes the
 * data. Tapping up or down sends a GoodBadRequest; on success its MedalHeaderVoteCallback
 * increments a count on medalInfo and calls refresh again. Tapping a photo opens PhotoActivity at
 * that index.
 */
package ground.tie.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request2.R;

import General.net.ImageDisplayer;
import ground.tie.DateUtil;
import ground.tie.model.MedalItem;
import ground.tie.model.UserInfo2;
import ground.tie.request.GoodBadRequest;

import java.util.ArrayList;

/**
 * Listens for its own clicks. bindViews registers it on the share, mark, up, down and user views,
 * and refresh registers it on all six photo slots.
 */
public class MedalHeaderView implements View.OnClickListener {

	private LinearLayout userLayout;
	private ImageView userDivider;

	private ImageView userIcon;
	private TextView userName;
	private TextView userSex;
	private TextView userCity;

	private LinearLayout shareButton;
	private TextView shareCount;

	private LinearLayout markButton;
	private TextView markCount;

	private TextView titleView;
	private TextView infoView;
	private TextView dateView;

	private LinearLayout upButton;
	private TextView upCount;

	private LinearLayout downButton;
	private TextView downCount;

	private TextView commentCount;
	private ImageView commentDivider;

	private LinearLayout photoRow1;
	private ImageView photo1, photo2, photo3;
	private LinearLayout photoRow2;
	private ImageView photo4, photo5, photo6;

	private View rootView;

	/**
	 * Each loader is built with a drawable resource: ground_usericon for the owner icon and
	 * view_no_photo for gallery images.
	 */
	private ImageDisplayer userIconLoader = null;
	private ImageDisplayer noPhotoLoader = null;

	private Activity activity;
	/**
	 * Shared with MedalHeaderVoteCallback, which increments goodCount or badCount on this item
	 * before calling refresh.
	 */
	MedalItem medalInfo;
	/**
	 * Package-private so the vote callback can read the mode that onClick sets.
	 */
	GoodBadRequest voteRequest;

	public MedalHeaderView(Activity a, MedalItem medalInfo) {
		activity = a;
		this.medalInfo = medalInfo;
		rootView = LayoutInflater.from(a).inflate(R.layout.ground_medal_header, null);
		bindViews();
		// KIND_ONE items vote as type_ask; every other kind votes as type_memal.
		String type = "type_memal";
		if(this.medalInfo.kind == MedalItem.KIND_ONE){
			type = "type_ask";
		}
		voteRequest = new GoodBadRequest(a, new MedalHeaderVoteCallback(this, a), type);
		voteRequest.setId(this.medalInfo.boardId);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Must run after rootView is inflated, because every lookup goes through it. The constructor
	 * calls it once.
	 */
	public void bindViews() {
		userIconLoader = new ImageDisplayer(activity, R.drawable.ground_usericon);
		noPhotoLoader = new ImageDisplayer(activity, R.drawable.view_no_photo);
		userLayout = (LinearLayout) rootView.findViewById(R.id.user_ll);
		userDivider = (ImageView) rootView.findViewById(R.id.user_ll_line);
		userIcon = (ImageView) rootView.findViewById(R.id.icon);
		userName = (TextView) rootView.findViewById(R.id.name);
		userSex = (TextView) rootView.findViewById(R.id.sex);
		userCity = (TextView) rootView.findViewById(R.id.city);

		shareButton = (LinearLayout) rootView.findViewById(R.id.medal_share);
		shareCount = (TextView) rootView.findViewById(R.id.share_num);

		markButton = (LinearLayout)rootView.findViewById(R.id.medal_mark);
		markCount = (TextView)rootView.findViewById(R.id.mark_num);
		titleView = (TextView) rootView.findViewById(R.id.title);
		infoView = (TextView) rootView.findViewById(R.id.info);
		dateView = (TextView) rootView.findViewById(R.id.date);
		upButton = (LinearLayout) rootView.findViewById(R.id.btn_up);
		upCount = (TextView) rootView.findViewById(R.id.btn_up_num);
		downButton = (LinearLayout) rootView.findViewById(R.id.btn_down);
		downCount = (TextView) rootView.findViewById(R.id.btn_down_num);
		commentCount = (TextView) rootView.findViewById(R.id.num);
		commentDivider = (ImageView) rootView.findViewById(R.id.num_line);
		photoRow1 = (LinearLayout) rootView.findViewById(R.id.imgll1);
		photo1 = (ImageView) rootView.findViewById(R.id.img1);
		photo2 = (ImageView) rootView.findViewById(R.id.img2);
		photo3 = (ImageView) rootView.findViewById(R.id.img3);

		photoRow2 = (LinearLayout) rootView.findViewById(R.id.imgll2);
		photo4 = (ImageView) rootView.findViewById(R.id.img4);
		photo5 = (ImageView) rootView.findViewById(R.id.img5);
		photo6 = (ImageView) rootView.findViewById(R.id.img6);
		
		shareButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		
	}

	/**
	 * Stores the new count on the shared item and redraws the whole header, not just the count.
	 */
	public void setCommentCount(int count) {
		medalInfo.commendCount = count;
		refresh();
	}

	public void refresh() {
		// For the current user's own post, the profile row and its divider are hidden and none of
		// the profile fields are written.
		if (UserInfo2.isCurrentUser(medalInfo.owner.userId)) {
			userLayout.setVisibility(View.GONE);
			userDivider.setVisibility(View.GONE);
		} else {
			userLayout.setVisibility(View.VISIBLE);
			userDivider.setVisibility(View.VISIBLE);
			userIconLoader.displayImage(medalInfo.owner.faceUrl, userIcon);
			userName.setText(medalInfo.owner.username);
			// A gender of 1 shows the boy label; any other value shows the girl label.
			if (medalInfo.owner.gender == 1) {
				userSex.setText(R.string.ground_sex_boy);
			} else {
				userSex.setText(R.string.ground_sex_girl);
			}
			userCity.setText(medalInfo.owner.city);
			
			// A count of zero or less leaves whatever text the view already had, from the layout
			// or from an earlier refresh.
			if(medalInfo.owner.shareCount > 0){
				shareCount.setText(medalInfo.owner.shareCount + "");
			}			
			if(medalInfo.owner.markCount > 0){
				markCount.setText(medalInfo.owner.markCount + "");
			}
		}

		titleView.setText(medalInfo.title);
		infoView.setText(medalInfo.info);
		dateView.setText(DateUtil.formatTime(medalInfo.clientDate));
		upCount.setText(medalInfo.goodCount + "");
		downCount.setText(medalInfo.badCount + "");
		// A zero comment count hides both the count text and its divider.
		if (medalInfo.commendCount > 0) {
			commentCount.setVisibility(View.VISIBLE);
			commentDivider.setVisibility(View.VISIBLE);
			commentCount.setText(activity.getString(
					R.string.ground_photo_comment_num, medalInfo.commendCount));
		} else {
			commentCount.setVisibility(View.GONE);
			commentDivider.setVisibility(View.GONE);
		}

		ArrayList<String> galleryUrls = medalInfo.imageUrls;
		// Slot n shows URL n-1 when there are at least n URLs; otherwise it turns INVISIBLE and
		// keeps its space. The whole second row is made GONE when there are fewer than four URLs.
		// For example, with 2 URLs photo1 and photo2 show, photo3 is invisible and photoRow2 is
		// gone. A null or empty list hides both rows.
		if (galleryUrls != null && galleryUrls.size() > 0) {
			photoRow1.setVisibility(View.VISIBLE);
			photoRow2.setVisibility(View.VISIBLE);
			if (galleryUrls.size() >= 1) {
				photo1.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(0), photo1);
			} else {
				photo1.setVisibility(View.INVISIBLE);
			}
			photo1.setOnClickListener(this);
			if (galleryUrls.size() >= 2) {
				photo2.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(1), photo2);
			} else {
				photo2.setVisibility(View.INVISIBLE);
			}
			photo2.setOnClickListener(this);
			if (galleryUrls.size() >= 3) {
				photo3.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(2), photo3);
			} else {
				photo3.setVisibility(View.INVISIBLE);
			}
			photo3.setOnClickListener(this);
			if (galleryUrls.size() >= 4) {
				photo4.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(3), photo4);
			} else {
				photoRow2.setVisibility(View.GONE);
				photo4.setVisibility(View.INVISIBLE);
			}
			photo4.setOnClickListener(this);
			if (galleryUrls.size() >= 5) {
				photo5.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(4), photo5);
			} else {
				photo5.setVisibility(View.INVISIBLE);
			}
			photo5.setOnClickListener(this);
			if (galleryUrls.size() >= 6) {
				photo6.setVisibility(View.VISIBLE);
				noPhotoLoader.displayImage(galleryUrls.get(5), photo6);
			} else {
				photo6.setVisibility(View.INVISIBLE);
			}
			photo6.setOnClickListener(this);
		} else {
			photoRow1.setVisibility(View.GONE);
			photoRow2.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void onClick(View view) {
		// img1 to img6 map to viewer indexes 0 to 5 and keep showDialog true. Every other id
		// clears it, so only photo taps open the viewer.
		int viewId = view.getId();
		int currentItem = 0;
		boolean showDialog = true;
		switch (viewId) {
			case R.id.img1:
				currentItem = 0;
				break;
			case R.id.img2:
				currentItem = 1;
				break;
			case R.id.img3:
				currentItem = 2;
				break;
			case R.id.img4:
				currentItem = 3;
				break;
			case R.id.img5:
				currentItem = 4;
				break;
			case R.id.img6:
				currentItem = 5;
				break;
			case R.id.btn_up:
				currentItem = -1;
				showDialog = false;
				// The mode must be set before sending, because MedalHeaderVoteCallback reads it to
				// decide which count to increment.
				voteRequest.setMode("good");
				voteRequest.connectionHttp(true);
				break;
			case R.id.btn_down:
				showDialog = false;
				currentItem = -1;
				voteRequest.setMode("bad");
				voteRequest.connectionHttp(true);
				break;
			// User, share and mark taps only suppress the viewer; they take no other action here.
			case R.id.user_ll:
				showDialog = false;
				currentItem = -1;
				break;
			case R.id.medal_share:
				showDialog = false;
				currentItem = -1;
				break;
			case R.id.medal_mark:
				showDialog = false;
				currentItem = -1;
				break;
			default:
				showDialog = false;
				break;
		}
		if (showDialog) {
			// Opens the viewer on medalInfo.galleryUrls at the tapped index; tapping img3, for
			// example, starts at index 2.
			PhotoActivity.start(activity, medalInfo.galleryUrls, currentItem);
		}
	}
}
