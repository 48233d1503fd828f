/*
 * Shows one photo post with its thumbnails, author and message thread, and lets the user send a
 * message or reply to another user's message. The photo arrives as a serializable extra. onCreate
 * reads it, builds one request for listing and one for sending, starts the list request, then
 * binds views and data. showReplyList attaches the adapter to the list request, and onRefresh
 * either redraws the adapter or fetches again. Tapping a message sets the reply target, which the
 * send button passes to the send request together with the typed text.
 */
package data.green.ui.wall;

import General.util.LayoutUtils;
import General.util.Logger;
import General.util.RelativeTimeUtils;
import General.net.ImageDisplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import data.green.adapter2.LeaveMsgAdapter;
import data.green.base.PhotoItemBase;
import data.green.base.my.PhotoBase;
import data.green.base.my.PhotoMsgBase;
import data.green.base.my.UserBase;
import data.green.network.LoginRequest;
import data.green.network.PhotoMsgRequest;
import data.green.request2.R;
import data.green.service.LocationHelper;

import java.util.ArrayList;

/*
 * 留言回复
 */
public class ImgMsg extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key under which start stores the photo and onCreate reads it back; both sides must use this
	 * same key.
	 */
	private static final String EXTRA_PHOTO = "key";

	private TextView userNameView;
	private TextView titleView;
	private TextView timeView;

	/**
	 * Both requests are built for the same photo item and differ only by mode string: "list" loads
	 * the messages and "send" posts one.
	 */
	PhotoMsgRequest listRequest;
	private PhotoMsgRequest sendRequest;

	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	
	private ImageView photoView4;
	private ImageView photoView5;
	private ImageView photoView6;
	
	
	private ImageView sexView, userIconView;
	private Button locButton, msgButton, sendButton;
	private LinearLayout bottomLayout;

	private PhotoBase photo = new PhotoBase();
	private PhotoItemBase photoItem = new PhotoItemBase();

	private LeaveMsgAdapter messageAdapter;
	ListView listView;
	private ImageDisplayer imageLoader = null;

	Html.ImageGetter contentImageGetter = new FilePathImageGetter(this);
	Html.ImageGetter replyImageGetter = new ResourceImageGetter(this);

	/**
	 * Uid of the author being replied to. It stays 0 until another user's message is tapped, and
	 * it keeps its value for later sends.
	 */
	int replyUid;
	TextView replyUserView;
	EditText contentEdit;
	PhotoMsgBase selectedMsg;


	/*
	 * 打开图片留言页面
	 */
	public static void start(Context context, PhotoBase o) {
		Intent intent = new Intent();
		intent.setClass(context, ImgMsg.class);
		// If an instance already exists it is brought forward rather than recreated, so its
		// onCreate does not run again for the new photo.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_PHOTO, o);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public Bundle buildLayoutArgs(){
		Bundle args = new Bundle();
		args.putInt("layout_id", R.layout.img_msg_layout);
		return args;
	}

	@Override
	public void onRefresh(){
		// && binds tighter than ||, so the adapter is redrawn when it exists and messages are
		// loaded, or when listRequest is null. Otherwise the list is fetched again.
		if (messageAdapter != null && listRequest.getMessages().size() > 0 || listRequest == null) {
			messageAdapter.notifyDataSetChanged();
		} else {
			listRequest.connectionHttp(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		photo = (PhotoBase) intent.getSerializableExtra(EXTRA_PHOTO);
		// Needs at least one item. The first item supplies the title, date, view count and author,
		// and both requests are built for it.
		photoItem = photo.mItem.get(0);

		new TitleBar(this, 3, R.string.photo_msg, null);

		listView = (ListView) findViewById(R.id.list);
		
		sendRequest = new PhotoMsgRequest(this, new SendResultCallback(this), "send", photoItem);
		listRequest = new PhotoMsgRequest(this, new ReloadCallback(this), "list", photoItem);
		listRequest.connectionHttp(true);

		
		imageLoader = new ImageDisplayer(context, R.drawable.usericon);
		bindViews();
		bindData();
		
	}

	public void showReplyList() {
		if(messageAdapter == null) {
			// The adapter is created once; later calls only rebind it to the current list request.
			messageAdapter = new LeaveMsgAdapter(this, listView);
		}

		messageAdapter.bindLoader(listRequest);
	}

	private void bindViews() {
		photoView1 = (ImageView) findViewById(R.id.image1);
		photoView2 = (ImageView) findViewById(R.id.image2);
		photoView3 = (ImageView) findViewById(R.id.image3);
		photoView4 = (ImageView) findViewById(R.id.image4);
		photoView5 = (ImageView) findViewById(R.id.image5);
		photoView6 = (ImageView) findViewById(R.id.image6);
		
		locButton = (Button) findViewById(R.id.user_loc);
		msgButton = (Button) findViewById(R.id.user_msg);
		sexView = (ImageView) findViewById(R.id.user_sex);
		sendButton = (Button) findViewById(R.id.send_msg_btn);

		userNameView = (TextView) findViewById(R.id.user_name);
		userIconView = (ImageView) findViewById(R.id.user_icon);

		timeView = (TextView) findViewById(R.id.photo_time);
		titleView = (TextView) findViewById(R.id.photo_title);
		contentEdit = (EditText) findViewById(R.id.send_msg_content);

		replyUserView = (TextView) findViewById(R.id.send_msg_user);
		// Cleared so that no reply target shows until a message is tapped.
		replyUserView.setText("");
		
		bottomLayout = (LinearLayout) findViewById(R.id.photo_ll_bottom);
	}

	private void bindData() {
		timeView.setText(RelativeTimeUtils.formatRelativeTime(ImgMsg.this, photoItem.mDate));
		msgButton.setText(photoItem.mViews + "");
		titleView.setText(photoItem.mTitle);
		showUser(photoItem.mUserBase);
		listView.setOnItemClickListener(this);
		sendButton.setOnClickListener(this);
		
		ArrayList<PhotoItemBase> photos = photo.mItem;
		loadThumb(photoView1, 0,photos);
		loadThumb(photoView2, 1,photos);
		loadThumb(photoView3, 2,photos);
		
		// Up to three photos fill only the first row. With more, the bottom row gets a top margin
		// of 8 and slots 4 to 6 are loaded; for example, five photos fill slots 4 and 5, and slot
		// 6 is hidden.
		if (photos.size() <= 3) {
			bottomLayout.setLayoutParams(LayoutUtils.createMatchWidthParams());
		} else {
			LinearLayout.LayoutParams params = LayoutUtils.createMatchWidthWrapHeightParams();
			params.topMargin = 8;
			bottomLayout.setLayoutParams(params);
			loadThumb(photoView4, 3,photos);
			loadThumb(photoView5, 4,photos);
			loadThumb(photoView6, 5,photos);
		}
	}
	private void loadThumb(ImageView imageView, int pos,ArrayList<PhotoItemBase> photos) {
		// Slot pos needs pos + 1 photos; for example, pos 2 with two photos is set INVISIBLE,
		// which keeps its space in the row.
		if (photos.size() < pos + 1) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			loadImage(photos.get(pos).mIcon, imageView);
		}

	}

	public void loadImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView);
	}

	public void showUser(UserBase data) {
		if (data == null) {
			return;
		}
		String icon = data.mFace;
		imageLoader.displayImage(icon, userIconView);

		userNameView.setText(data.mUserName);
		// Gender 1 gets dman; every other value gets dgirl.
		switch (data.mGender) {
		case 1:
			sexView.setBackgroundResource(R.drawable.dman);
			break;
		default:
			sexView.setBackgroundResource(R.drawable.dgirl);
		}
		locButton.setText(LocationHelper.formatDistanceFromMe(data));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_msg_btn:
			hideKeyboard();
			String message = contentEdit.getText().toString();
			// The reply target is set before sending, so a send after tapping a message goes to
			// that author; with no tap it is 0.
			sendRequest.setReplyUid(replyUid);
			sendMessage(message);
			break;
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && contentEdit.isFocusable()) {
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		}
	}

	private void sendMessage(String message) {

		// Length counts the raw chars without trimming, so a single space is sent and 101
		// characters are refused.
		if (message.length() <= 0) {
			Logger.showToast(context, getResources().getString(R.string.send_msg_null));
			return;
		}
		if (message.length() > 100) {
			Logger.showToast(context, getResources().getString(R.string.send_msg_long));
			return;
		}
		sendRequest.setMessage(message);
		sendRequest.connectionHttp(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedMsg = (PhotoMsgBase) parent.getItemAtPosition(position);
		// The author uid is compared as a string with the saved login uid. Tapping your own
		// message shows an error instead of setting a reply target.
		if (!(selectedMsg.mFormUid + "").equals(LoginRequest.getSavedUid(context))) {
			replyUid = selectedMsg.mFormUid;
			replyUserView.setText("@" + selectedMsg.mUserName);
			// Puts the cursor after any text already typed, so that text is kept for the reply.
			contentEdit.setSelection(contentEdit.getText().length());

		}else {
			Logger.showToastResource(context, R.string.reply_error);
		}

	}
}
