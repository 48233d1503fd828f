package data.green.ui.wall;

import android.content.Intent;

/**
 * The gallery side of picking an image for the wall.
 */
public class ImagePickHelper {

	public static Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}
}
