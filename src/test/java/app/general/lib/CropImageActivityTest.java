package app.general.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

	private Intent startCrop(int width, int height) throws Exception {
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		// Left half red, right half blue.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(Color.RED);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CropImageActivity.startCrop(host, photo.getAbsolutePath(), CropImageActivity.REQUEST_CROP);
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void confirmReturnsTheCentredSquareAsAFile() throws Exception {
		CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, startCrop(200, 100)).setup().get();

		activity.findViewById(R.id.crop_confirm).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String path = shadow.getResultIntent().getStringExtra("path");
		assertTrue(new File(path).exists());
		Bitmap cropped = BitmapFactory.decodeFile(path);
		// The default box is a square of 4/5 of the shorter side.
		assertEquals(80, cropped.getWidth());
		assertEquals(80, cropped.getHeight());
	}

	@Test
	public void rotatingTurnsTheImageBeforeCropping() throws Exception {
		CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, startCrop(200, 100)).setup().get();

		activity.findViewById(R.id.crop_rotate_right).performClick();
		activity.findViewById(R.id.crop_confirm).performClick();

		// Turned right, the red left half is on top: the square's top edge is red, its bottom blue.
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
		assertTrue(Color.red(cropped.getPixel(40, 2)) > 200 && Color.blue(cropped.getPixel(40, 2)) < 60);
		assertTrue(Color.blue(cropped.getPixel(40, 77)) > 200 && Color.red(cropped.getPixel(40, 77)) < 60);
	}

	@Test
	public void anUnreadableFileClosesTheScreen() throws Exception {
		Intent intent = new Intent().putExtra("key_path", "/no/such/photo.png");
		intent.setClassName("data.green.request2", CropImageActivity.class.getName());
		CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

		assertTrue(activity.isFinishing());
	}
}
