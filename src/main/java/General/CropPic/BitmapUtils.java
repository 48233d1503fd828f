package General.CropPic;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Rotation helpers for photos to be cropped.
 */
public class BitmapUtils {

	/** Returns the bitmap turned by the given degrees; a null bitmap or 0 degrees returns it as is. */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		if (bitmap == null || degrees % 360 == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The rotation that the camera recorded in the photo's EXIF data, 0 when there is none. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
		} catch (IOException e) {
		}
		return 0;
	}
}
