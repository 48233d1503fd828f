/*
 * Screen for composing a post of the type given in the launch intent. A post has a title, body
 * text, up to six photos shown in a grid and a chosen brand whose topic id is attached. Picked
 * photos come back from CropHelper through onSuccess and are inserted before the trailing add
 * slot. submitPost checks the input and sends an UploadXpRequest; PostSubmitCallback finishes the
 * screen on success. The brand menu, through PostItemClickListener, sets selectedIndex and
 * retitles the bar.
 */
package ground.tie.ui;

import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.Umeng.Update.Annotation.ViewInject;
import General.View.menu.TieListMenu;
import General.util.InputUtils;
import General.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import data.green.request2.R;

import ground.tie.ActivityBase;
import ground.tie.adapter.PostImageAdapter;
import ground.tie.model.BrandDetail;
import ground.tie.model.Tab;
import ground.tie.request.BrandRequest;
import ground.tie.request.UploadXpRequest;
import ground.tie.ui.home.CompassActivity;

import java.util.ArrayList;

public class Post extends ActivityBase implements CropCallback , View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private static final String KEY_TYPE = "type";
	/**
	 * Launches Post with the post type as an extra. FLAG_ACTIVITY_CLEAR_TOP clears any activities
	 * above an existing Post in the task.
	 */
	public static void start(Context context , String type) {
		Intent intent = new Intent();
		intent.setClass(context, Post.class);
		intent.putExtra(KEY_TYPE, type);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);	
	}
	
	@ViewInject(id = R.id.post_title)
	private EditText titleEdit;
	@ViewInject(id = R.id.post_text)
	private EditText contentEdit;
	@ViewInject(id = R.id.post_img)
	private GridView imageGrid;
	@ViewInject(id = R.id.post_btn, click = "onClick")
	private Button submitButton;

	private PostImageAdapter photoAdapter;

	private String photoPath;

	private CropHelper cropper;

	private UploadXpRequest postRequest;

	/**
	 * Grid items. A Tab with index 0 holds a photo path in title; a Tab with index 1 at the end is
	 * the add-photo slot.
	 */
	private ArrayList<Tab> photoList = new ArrayList<Tab>();

	private String postType = "type_xp";

	@Override
	public Class getPageClass() {
		return Post.class;
	}
	
	@Override
	public void initViews() {
		setLayoutId(R.layout.ground_post);
		Intent intent = getIntent();
		postType = intent.getStringExtra(KEY_TYPE);
		// type_xp, and any type other than these four, sets no title here.
		if(postType.equals("type_memal")){
			setTitleId(R.string.ground_medal_title);
		}else if(postType.equals("type_ask")){
			setTitleId(R.string.ground_ask_title);
		}else if(postType.equals("type_photo")){
			setTitleId(R.string.ground_family_title);
		}else if(postType.equals("type_pet")){
			setTitleId(R.string.ground_pet_title);
		}
		disablePushListen();
	}

	@Override
	public String[] getPushTags() {
		return null;
	}

	@Override
	public void initData() {
		// Starts on the default brand from BrandRequest; the brand menu can change it later.
		selectedIndex = BrandRequest.indexOfDefaultBrand(activity);
		Intent intent = getIntent();
		postType = intent.getStringExtra(KEY_TYPE);
		postRequest = new UploadXpRequest(activity, new PostSubmitCallback(this),postType);

		// The grid starts with only the add slot.
		Tab tab = new Tab();
		tab.index = 1;
		photoList.add(tab);
		photoAdapter = new PostImageAdapter(activity, photoList);
		imageGrid.setAdapter(photoAdapter);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);

		showSelectedItem();
	}
	
	//打开指南针
	public void openCompass(){
		// Ask posts open the compass with 2 and medal posts with 1; other types do nothing.
		if(postType.equals("type_ask")){
			CompassActivity.start(activity, 2);
		}else if(postType.equals("type_memal")){
			CompassActivity.start(activity, 1);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.post_btn) {
			submitPost();
		}
	}

	public void submitPost() {
		String title = titleEdit.getText().toString();
		// An empty title or body shows an error toast and stops before anything is sent.
		if (title == null || title.length() <= 0) {
			Logger.showToastResource(activity, R.string.ground_post_title_error);
			return;
		}
		String content = contentEdit.getText().toString();
		if (content == null || content.length() <= 0) {
			Logger.showToastResource(activity,
					R.string.ground_post_info_error);
			return;
		}
		// Line breaks are stripped before the length check, so a body of ab, a newline and cd
		// counts as 4 characters.
		title = title.replace("\r", "").replace("\n", "");
		content = content.replace("\r", "").replace("\n", "");
		// Only the body is checked against the ground_resume_txt_length limit; the title has no
		// length limit here.
		int maxTextSize = activity.getResources().getInteger(
				R.integer.ground_resume_txt_length);

		if (content != null && content.length() > maxTextSize) {
			Logger.showToastResource(activity, R.string.ground_text_full_error);
			return;
		}

		postRequest.setTitle(title.toString());
		postRequest.setInfo(content.toString());
		postRequest.setPhotoPaths(photoList);

		// The brand's topic id is attached only when selectedIndex points inside the loaded brand
		// list.
		if (selectedIndex >= 0
				&& selectedIndex < BrandRequest.loadBrands(activity).size()) {
			BrandDetail brand = (BrandDetail) BrandRequest.loadBrands(activity).get(selectedIndex);
			postRequest.setTid(brand.topicId);
		}
		InputUtils.hideKeyboard(activity, titleEdit);
		InputUtils.hideKeyboard(activity, contentEdit);
		if (cropper != null)
			cropper.dismiss();
		postRequest.connectionHttp(true);
	}

	@Override
	public void onPushMessage(String key, String value) {

	}

	/**
	 * Package-private so PostItemClickListener can set it from the brand menu.
	 */
	int selectedIndex = 0;
	AdapterView.OnItemClickListener itemClickListener = new PostItemClickListener(this);

	public void showSelectedItem() {
		if (selectedIndex >= 0
				&& selectedIndex < BrandRequest.loadBrands(activity).size()) {
			BrandDetail brand = (BrandDetail) BrandRequest.loadBrands(activity).get(selectedIndex);
			titleBar.setTitleText(brand.name);
		}
	}
	
	@Override
	public boolean accept(int menuId) {
		// The submit menu id opens the brand list menu, anchored on R.id.menurn. The method
		// returns false for every id.
		if (menuId == R.string.ground_btn_sumbit) {
			TieListMenu menu = new TieListMenu(activity, null);
			menu.setOnItemClickListener(itemClickListener);
			menu.show(findViewById(R.id.menurn));
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cropper exists only after the add slot has been tapped; before that, results go to
		// the base class alone.
		if (cropper != null) {
			cropper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSuccess(String filePath) {
		photoPath = filePath;
		addPhotoItem();
	}

	@Override
	public void onFailure(String message) {
		Logger.showToast(this, message);
	}

	@Override
	public void onCancel() {
	}

	public void addPhotoItem() {
		// A null or empty path is ignored.
		if (photoPath != null && photoPath.length() > 0) {
			Tab tab = new Tab();
			tab.index = 0;
			tab.title = photoPath;
			insertPhoto(tab);
		}
	}
	
	/**
	 * Counts the photos, the items with index 0. At six photos it removes the last item, the add
	 * slot, so no more photos can be added. Below six it appends a slot if the last item isn't
	 * one. For example, adding to five photos plus a slot gives six photos and then the slot, and
	 * the slot is removed. Deleting a photo later brings the slot back.
	 */
	private void updatePhotoSlots() {
		int photoCount = 0;
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i).index == 0) {
				photoCount++;
			}
		}
		if (photoCount >= 6) {
			photoList.remove(photoList.size() - 1);
		} else if (photoList.size() <= 0
				|| photoList.get(photoList.size() - 1).index != 1) {
			Tab tab = new Tab();
			tab.index = 1;
			photoList.add(tab);
		}
		// The grid is shown once it holds at least two items, that is, one photo plus the slot.
		if (photoList.size() >= 2)
			imageGrid.setVisibility(View.VISIBLE);
	}

	private void insertPhoto(Tab tab) {
		// Inserts just before the last item, the add slot, so [slot] becomes [photo, slot]. An
		// empty list inserts at 0.
		int index = photoList.size() - 1 < 0 ? 0 : photoList.size() - 1;
		photoList.add(index, tab);
		updatePhotoSlots();
		photoAdapter.setItems(photoList);
		if (photoAdapter != null)
			photoAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press on the trailing add slot is not consumed. On any other item the photo is
		// removed and the slot is rebuilt.
		if (photoList.size() - 1 == position
				&& photoList.get(position).index == 1) {
			return false;
		} else {
			photoList.remove(position);
			updatePhotoSlots();
			photoAdapter.notifyDataSetChanged();
			Logger.showToastResource(activity, R.string.ground_remove_photo_sucess);
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputUtils.hideKeyboard(this, titleEdit);
		InputUtils.hideKeyboard(this, contentEdit);
		if (photoList.size() - 1 == position && photoList.get(position).index == 1) {
			// When the default brand index is 0, the Graph3 crop style is used and only position 0
			// opens the cropper. With [photo, slot], tapping the slot at position 1 returns early,
			// so at most one photo can be added.
			if(BrandRequest.indexOfDefaultBrand(activity) == 0){
				cropper = new CropHelper(this,R.style.Ground_MyDivPhotoGraph3, this);
				if(position > 0){
					return;
				}
			}else{
				cropper = new CropHelper(this,R.style.Ground_MyDivPhotoGraph, this);
			}
			
			cropper.show();
		} else if(position >= 0){
			// Other taps collect the photo paths. Because the slot, when present, is last, a
			// photo's grid position equals its index in imageUrls.
			ArrayList<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < photoList.size(); i++) {
				if (photoList.get(i).index != 1) {
					imageUrls.add(photoList.get(i).title);
				}
			}
			if (imageUrls.size() > 0) {
				PhotoActivity.start(activity, imageUrls, position);
			}
		}
	}
}
