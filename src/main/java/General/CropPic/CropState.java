package General.CropPic;

import General.CropPic.View.CropImageView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * State of one crop: the bitmap in the view, the chosen box, and the busy and picking flags the
 * view reads. Messages 2000 and 2001 to the handler show and hide the progress while it works.
 */
public class CropState {
	public boolean busy = false;
	public boolean waitingToPick = false;
	public CropHighlight selectedHighlight;
	private final CropImageView view;
	private final Handler handler;
	private Bitmap bitmap;

	public CropState(Activity activity, CropImageView view, Handler handler, int style) {
		this.view = view;
		this.handler = handler;
		view.setCropState(this);
	}

	public void start(Bitmap bitmap) {
		busy = true;
		handler.sendEmptyMessage(2000);
		this.bitmap = bitmap;
		view.loadBitmap(bitmap);
		selectedHighlight = view.highlights.get(0);
		handler.sendEmptyMessage(2001);
		busy = false;
	}

	public void rotate(float degrees) {
		start(BitmapUtils.rotateBitmap((int) degrees, bitmap));
	}

	/** The part of the bitmap inside the crop box. */
	public Bitmap getCroppedBitmap() {
		Rect r = new Rect();
		selectedHighlight.cropRect.round(r);
		r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	/** Saves as JPEG under the external storage's crop folder; returns the path, null on failure. */
	public static String saveBitmap(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "crop");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}
}
