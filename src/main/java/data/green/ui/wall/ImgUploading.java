/*
 * Collects a text message and up to five picked images and uploads them together. While fewer than
 * five images are held, the list ends with a type 1 placeholder; tapping it opens a popup to
 * choose the camera or the gallery. Results come back through onActivityResult, where camera shots
 * first pass through a crop screen before the resulting file path is inserted ahead of the
 * placeholder. A long press on an image removes it. The send button needs text and at least one
 * image before it hands the list and text to the upload request, which onDestroy cancels.
 */
package data.green.ui.wall;

import General.util.DateFormatUtils;
import General.util.Logger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import data.green.base.my.ImageBase;
import data.green.network.request.PhotoUploadRequest;
import app.general.lib.CropImageActivity;
import data.green.request2.Main;
import data.green.request2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
 * 向微墙发送信息
 */
public class ImgUploading extends ActivityBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static final int RESULT_PICK = 1;

	private static final String EXTRA_NAME = "key_name";
	private static final String EXTRA_TYPE = "key_type";
	private static final int DEFAULT_TYPE = 0;

	/**
	 * Request codes that onActivityResult switches on; they must stay distinct.
	 */
	private static final int CAMERA_REQUEST = 0;
	private static final int GALLERY_REQUEST = 1;
	private static final int CROP_REQUEST = 4;

	/**
	 * Cap on the list size, placeholder included. Five entries means four images plus the
	 * placeholder, or five images once addImage has pushed the placeholder out.
	 */
	private static final int MAX_IMAGE_COUNT = 5;

	private PopupWindow pickerPopup;

	/**
	 * Path of the image being handled. It is set by launchCamera, the gallery lookup,
	 * saveImageFromIntent or the crop result, and read by addImageFromPath.
	 */
	private String imagePath;
	private ImageGridAdapter imageAdapter;
	private EditText messageEdit;
	private GridView imageGrid;
	private Button sendButton;

	/**
	 * Type 1 entries are the add placeholder and type 0 entries are chosen files; the grid shows
	 * them in list order.
	 */
	private ArrayList<ImageBase> images = new ArrayList<ImageBase>();

	private Context appContext;
	private PhotoUploadRequest uploader;

	/**
	 * Upload type: 1 unless the start intent carries extras, in which case the extra's value is
	 * used. It is also passed to the upload request.
	 */
	int uploadType;

	/*
	 * 打开上传页面
	 */
	public static void start(Activity activity, String action, int type) {
		Intent intent = new Intent();
		intent.setClass(activity, ImgUploading.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(EXTRA_NAME, action);
		intent.putExtra(EXTRA_TYPE, type);
		// The type doubles as the request code, so the caller gets it back as requestCode.
		activity.startActivityForResult(intent, type);
	}

	@Override
	public Bundle buildLayoutArgs(){
		Bundle args = new Bundle();
		args.putInt("layout_id", R.layout.img_uploading_layout);
		return args;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (uploader != null) {
			uploader.cancel();
		}
		uploader = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this;
		// Default used when the screen is opened without extras.
		uploadType = 1;
		TitleBar titleBar = new TitleBar(this, 3,
				-1, null);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String label = extras.getString(EXTRA_NAME);
			uploadType = extras.getInt(EXTRA_TYPE);
			titleBar.setTitle(label);
		}

		messageEdit = (EditText) findViewById(R.id.uploading_msg);
		
		if(Main.isKeyValid(this)) {
			messageEdit.setHint(R.string.name_home_hit);
		}
		
		sendButton = (Button) findViewById(R.id.uploading_btn);
		sendButton.setOnClickListener(this);

		imageGrid = (GridView) findViewById(R.id.uploading_grid);

		// Seeds the grid with the placeholder that opens the picker popup.
		ImageBase image = new ImageBase();
		image.type = 1;
		images.add(image);

		imageAdapter = new ImageGridAdapter(context, images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);

		// Built after the type is settled, so it uses the extra's value when one was given.
		uploader = new PhotoUploadRequest(this, new SaveResultHandler(this), uploadType);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.uploading_btn: {
			Log.i("MSG", "click");

			String message = messageEdit.getText().toString();

			// Text is checked first, so an empty message shows its toast even when no image is
			// chosen.
			if (message != null && message.length() > 0) {
				hideKeyboard();

				// A size under 2 means only the placeholder is present, so no image has been
				// chosen yet.
				if (images.size() < 2) {
					Logger.showToast(appContext, appContext.getResources()
							.getString(R.string.uploading_img_null));
					return;
				}
				uploader.setImages(images);
				uploader.setMessage(message);
				uploader.upload(true);
			} else {
				Logger.showToast(appContext,
						appContext.getResources().getString(
								R.string.uploading_msg_null));
			}
			return;
		}

		case R.id.uploading_b1: {
			launchCamera();
			return;
		}
		case R.id.uploading_b2: {
			launchGallery();
			return;
		}
		case R.id.uploading_b3: {
			dismissPopup();
			return;
		} // 取消

		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && messageEdit.isFocusable()) {
			imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
		}
	}

	private void dismissPopup() {
		if (pickerPopup != null && pickerPopup.isShowing()) {
			pickerPopup.dismiss();
		}
	}

	private void launchCamera() {
		try {
			// Builds a timestamped path under external storage and creates its parent folder
			// before the camera is launched.
			imagePath = Environment.getExternalStorageDirectory()
					+ getString(R.string.resume_img_path)
					+ DateFormatUtils.currentTimeStamp()
					+ getString(R.string.resume_img_type);

			File output = new File(imagePath);
			if (!output.getParentFile().exists()) {
				output.getParentFile().mkdirs();
			}

			Intent intent = buildCameraIntent(output);
			// The camera hands its shot back in the result, where onActivityResult keeps it.
			startActivityForResult(intent, CAMERA_REQUEST);

		} catch (ActivityNotFoundException e) {
			Logger.showToastResource(context, R.string.resume_camera_error);
		}
	}

	public static Intent buildCameraIntent(File output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		return intent;
	}

	private void launchGallery() {
		try {
			// A chooser lists the apps that handle the pick intent; if none exists, the error
			// toast is shown.
			Intent picker = ImagePickHelper.createPickIntent();
			startActivityForResult(
					Intent.createChooser(picker, "Select Picture"),
					GALLERY_REQUEST);
		} catch (ActivityNotFoundException e) {
			Logger.showToastResource(context, R.string.resume_img_error);
		}
	}

	/**
	 * 弹出窗口
	 */
	private PopupWindow createPopup(Context context) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.img_uploading_pop, null);
		// Full width and content height; a new popup is created on each placeholder tap.
		PopupWindow popup = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		((Button) view.findViewById(R.id.uploading_b1))
				.setOnClickListener(this);
		((Button) view.findViewById(R.id.uploading_b2))
				.setOnClickListener(this);
		((Button) view.findViewById(R.id.uploading_b3))
				.setOnClickListener(this);

		// Touches outside do not dismiss the popup; the cancel button does.
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(false);

		return popup;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK result, including a cancel, ends here and leaves the list unchanged.
		if (resultCode != Activity.RESULT_OK) {
			Logger.logClass(ImgUploading.class, "user canceled.");
			return;
		}

		switch (requestCode) {
		case GALLERY_REQUEST: {
			if (data == null) {
				Logger.logClass(ImagePickHelper.class, "data fail.");
				return;
			}

			// 从相册直接取图
			Uri uri = data.getData();
			// A content URI is resolved to a file path through the media store. Without a URI, the
			// bitmap in the result is saved to a new file instead.
			if (uri != null) {
				// Cleared first, so a failed lookup leaves no old path for the final check to add.
				imagePath = null;
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				// Takes the path from the file path column of the first row.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						imagePath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
					}
					cursor.close();
				}
			} else {
				saveImageFromIntent(data);
			}
			break;
		}
		case CAMERA_REQUEST: {
			// saveImageFromIntent writes the returned image to a fresh timestamped file and points
			// imagePath at it.
			if (data != null) {
				saveImageFromIntent(data);
			}
			// Without an existing file nothing is cropped; the break leads to the final check,
			// which then also finds no file.
			if (imagePath == null || imagePath.length() <= 0
					|| !new File(imagePath).exists()) {
				break;
			}

			// 裁图
			File file = new File(imagePath);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("key_path",
					file.getAbsolutePath());

			startActivityForResult(intent, CROP_REQUEST);
			// Returns here, so the image is added only when the crop result comes back.
			return;
		}
		case CROP_REQUEST: {
			// The crop screen reports its output under "path"; if that extra is missing, imagePath
			// becomes null.
			if (data != null) {
				imagePath = data.getStringExtra("path");
			}
			if (imagePath != null && imagePath.length() > 0
					&& new File(imagePath).exists()) {
				Logger.logClass(ImagePickHelper.class, "data updateImg.");
				addImageFromPath();
				return;
			}

			if (data == null) {
				Logger.logClass(ImagePickHelper.class, "data fail.");
				return;
			} else {
				// Falls back to saving the image carried by the result; the final check below then
				// adds it.
				saveImageFromIntent(data);
			}
			break;
		}
		}

		// Reached after the gallery and the camera-with-no-file cases; only an existing file is
		// added.
		if (imagePath != null && imagePath.length() != 0
				&& new File(imagePath).exists()) {
			addImageFromPath();
		}
	}

	/**
	 * 通过路径,显示图像
	 */
	public void addImageFromPath() {
		// Wraps the current path as a type 0 entry; a null or empty path adds nothing.
		if (imagePath != null && imagePath.length() > 0) {
			ImageBase image = new ImageBase();
			image.type = 0;
			image.url = imagePath;
			addImage(image);
		}
	}

	@SuppressWarnings("static-access")
	private void saveImageFromIntent(Intent data) {
		// A data URI string means the image is loaded from that URI; otherwise the bitmap is taken
		// from the "data" extra.
		String scheme = data.getDataString();
		Bitmap bm = null;

		// The new path is set before loading, so after a failed load imagePath names a file that
		// was never written, and the callers' exists checks skip it.
		imagePath = Environment.getExternalStorageDirectory()
				+ getString(R.string.resume_img_path)
				+ DateFormatUtils.currentTimeStamp()
				+ getString(R.string.resume_img_type);

		if (scheme != null && scheme.length() > 0) {
			Uri file = Uri.parse(scheme);
			try {
				bm = MediaStore.Images.Media.getBitmap(getContentResolver(),
						file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		} else {
			Bundle bd = data.getExtras();
			bm = (Bitmap) bd.get("data");
		}

		try {
			File output = new File(imagePath);
			if (!output.getParentFile().exists()) {
				output.getParentFile().mkdirs();
				MimeUtil.setFilePermission(
						output.getParent().toString());
			}

			FileOutputStream out = new FileOutputStream(output);

			if (out != null) {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
			MimeUtil.setFilePermission(imagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void addImage(ImageBase image) {
		dismissPopup();

		// Inserts before the last entry; for example, [A, P] becomes [A, B, P]. Adding a fifth
		// image to [A, B, C, D, P] gives six entries, and removing the last one drops the
		// placeholder, so the grid no longer offers to add.
		int index = images.size() - 1 < 0 ? 0 : images.size() - 1;
		images.add(index, image);
		if (images.size() > MAX_IMAGE_COUNT) {
			images.remove(images.size() - 1);
		}
		imageAdapter.setItems(images);

		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		hideKeyboard();

		// Only the trailing placeholder opens the picker; taps on chosen images only hide the
		// keyboard.
		if (images.size() - 1 == position
				&& images.get(position).type == 1) {
			pickerPopup = createPopup(appContext);
			pickerPopup.showAtLocation((View) findViewById(R.id.img_uploading_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {

		hideKeyboard();

		// A long press on the placeholder returns false and leaves the event unconsumed.
		if (images.size() - 1 == position
				&& images.get(position).type == 1) {
			return false;
		}

		images.remove(position);
		// Adds the placeholder back if none is left at the end, for example when a full list of
		// five images loses one.
		if (images.isEmpty() || images.get(images.size() - 1).type != 1) {
			ImageBase image = new ImageBase();
			image.type = 1;
			images.add(image);
		}
		imageAdapter.notifyDataSetChanged();

		return true;
	}
}
