package data.green.request.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import General.VideoPlayBack.FullscreenPlayback;
import General.VideoPlayBack.VideoPlayback;

import data.green.request2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ARScannerTest {

	/** Opens the scanner from the AR home's scan or photo button. */
	private ARScanner startScanner(int button) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeARActivity home = Robolectric.buildActivity(HomeARActivity.class).setup().get();
		home.findViewById(button).performClick();
		return Robolectric.buildActivity(ARScanner.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static Dialog shownPopup() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.play) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** Hands the scanner a photo as the crop screen's result, after the camera or gallery. */
	private void givePhoto(ARScanner scanner, int button, Intent pickResult, File photo) {
		scanner.findViewById(button).performClick();
		IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
		shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, pickResult);
		IntentForResult crop = shadowOf(scanner).getNextStartedActivityForResult();
		shadowOf(scanner).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
	}

	/** The server's data set is fetched and unzipped; a photo of one of its targets shows the result. */
	@Test
	public void aPhotoOfAServerTargetShowsItsResult() throws Exception {
		TestSupport.server();
		File zip = File.createTempFile("books", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("books.xml"));
		out.write("<QCARConfig><Tracking><ImageTarget name=\"book7\" size=\"64 64\"/></Tracking></QCARConfig>".getBytes("UTF-8"));
		out.close();
		StoreApi.add("files", "name", "books.zip", "path", zip.getPath());
		StoreApi.add("ar_files", "appkey", "anxinapp", "aid", 1, "dbid", 3, "cid", 1, "pid", 1, "file", "books.zip",
				"date", "2015-06-01", "clientdate", 1433116800);
		StoreApi.add("ar_results", "appkey", "anxinapp", "aid", 2, "dbid", 3, "cid", 1, "pid", 1, "aname", "第七册",
				"vuforia_aname", "book7", "img", "files/book7.png", "mode", 1, "link", "files/book7.mp4",
				"date", "2015-06-01", "clientdate", 1433116800);

		ARScanner scanner = startScanner(R.id.btn_ar);
		File unzipped = new File(VideoPlayback.getDataRoot() + "books_zip/books.xml");
		TestSupport.waitUntil(unzipped::exists);
		File photo = new File(scanner.getCacheDir(), "book7.jpg");
		Files.write(photo.toPath(), new byte[] { 1 });
		givePhoto(scanner, R.id.gallery, new Intent().setData(Uri.fromFile(photo)), photo);
		TestSupport.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shownPopup() != null;
		});

		Dialog popup = shownPopup();
		assertEquals("成功扫描到一个结果：", ((TextView) popup.findViewById(R.id.title)).getText().toString());
		popup.findViewById(R.id.play).performClick();
		Intent video = shadowOf(scanner).getNextStartedActivity();
		assertEquals("http://127.0.0.1:18080/files/book7.mp4", video.getStringExtra("key_url"));
		assertTrue(!popup.isShowing());
	}

	/** A target's bundled video, played full screen, opens from a file with the asset's bytes. */
	@Test
	public void aBundledVideoPlaysFullScreen() throws Exception {
		Intent movie = new Intent().putExtra("movieName", VideoPlayback.ASSET_PREFIX + "subject1.mp4");
		FullscreenPlayback screen = Robolectric.buildActivity(FullscreenPlayback.class, movie).setup().get();
		VideoView view = (VideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertArrayEquals(screen.getAssets().open("subject1.mp4").readAllBytes(),
				Files.readAllBytes(new File(shadowOf(view).getVideoPath()).toPath()));
	}

	/** In photo mode a photo that shows no target goes on to the question form. */
	@Test
	public void aPhotoOfNoTargetGoesToThePublishForm() throws Exception {
		TestSupport.server();
		ARScanner scanner = startScanner(R.id.btn_photo);
		File photo = new File(scanner.getCacheDir(), "desk.jpg");
		Files.write(photo.toPath(), new byte[] { 1 });
		givePhoto(scanner, R.id.take_photo,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), photo);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		Intent publish = shadowOf(scanner).getNextStartedActivity();
		assertEquals(PublishProblemActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(photo.getPath(), publish.getStringExtra("key_path"));
		assertTrue(scanner.isFinishing());
	}
}
