package General.CropPic;

import General.CropPic.callback.CropCallback;
import General.View.AlertDialog.AlertDialog2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.general.lib.CropImageActivity;
import app.general.lib.R;

/**
 * Gets a photo from the camera or the gallery, crops it in CropImageActivity (in the given crop
 * style) and hands the cropped file's path to the callback. The activity forwards its results.
 */
public class CropHelper implements DialogInterface.OnClickListener {
	private static final int REQUEST_CAMERA = 3001;
	private static final int REQUEST_GALLERY = 3002;
	private final Activity activity;
	private final int style;
	private final CropCallback callback;
	private AlertDialog2 dialog;

	public CropHelper(Activity activity, CropCallback callback) {
		this(activity, R.style.CropImageDefault, callback);
	}

	public CropHelper(Activity activity, int style, CropCallback callback) {
		this.activity = activity;
		this.style = style;
		this.callback = callback;
	}

	public void show() {
		dialog = new AlertDialog2.AlertDialogBuilder(activity)
				.setItems(activity.getResources().getStringArray(R.array.crop_sources), this)
				.setNegativeButton(activity.getString(R.string.alt_cancel), null)
				.create();
		dialog.show();
	}

	/** The anchor's screen shows the same choice. */
	public void show(int anchorId) {
		show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (which == 0) openCamera();
		else openGallery();
	}

	/** The camera's preview bitmap comes back in the result, so no file URI is handed out. */
	public void openCamera() {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void openGallery() {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != CropImageActivity.REQUEST_CROP)
			return;
		if (resultCode != Activity.RESULT_OK || data == null) {
			callback.onCancel();
			return;
		}
		String path;
		if (requestCode == REQUEST_CAMERA) {
			Object bitmap = data.getExtras() != null ? data.getExtras().get("data") : null;
			path = bitmap instanceof Bitmap ? CropState.saveBitmap((Bitmap) bitmap) : null;
		} else if (requestCode == REQUEST_GALLERY) {
			path = pathOf(data.getData());
		} else {
			path = data.getStringExtra("path");
			if (path == null) callback.onFailure(activity.getString(R.string.crop_load_failed));
			else callback.onSuccess(path);
			return;
		}
		if (path == null) callback.onFailure(activity.getString(R.string.crop_load_failed));
		else CropImageActivity.startCrop(activity, path, CropImageActivity.REQUEST_CROP, style);
	}

	private String pathOf(Uri uri) {
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) return null;
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
