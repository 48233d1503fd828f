package app.general.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Message;

import General.DownLoad.model.FileInfo;
import General.View.ProgressWheel;
import General.VideoPlayBack.loader.ArDataLoader;
import General.net.ResultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoadControllerTest {

	private static void zip(File zip, String entry, String text) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry(entry));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** Loads the AR data of data base 5 and hands its files to the controller, as the scanner does. */
	private static void load(Activity activity, DownLoadController controller) {
		ArDataLoader[] loader = new ArDataLoader[1];
		loader[0] = new ArDataLoader(activity, new ResultHandler() {
			@Override
			public void onMessage(Message msg) {
				for (FileInfo file : loader[0].getDownloadTasks()) {
					controller.updateTask(file);
				}
			}
		});
		loader[0].setDbId("5");
		loader[0].connectionHttp(false);
	}

	/** An AR file is fetched and unzipped (state 50) once; the same version again is ready without a fetch. */
	@Test
	public void anArFileIsFetchedOncePerVersion() throws Exception {
		TestSupport.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File held = File.createTempFile("maps", ".zip");
		zip(held, "maps.xml", "<QCARConfig/>");
		byte[] first = Files.readAllBytes(held.toPath());
		StoreApi.add("files", "name", "maps.zip", "path", held.getPath());
		StoreApi.add("ar_files", "appkey", "anxinapp", "aid", 11, "dbid", 5, "cid", 1, "pid", 1, "file", "maps.zip",
				"date", "2015-06-01", "clientdate", 1433116800);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<FileInfo> done = new ArrayList<FileInfo>();
		DownLoadController controller = new DownLoadController(activity, new TaskListener() {
			@Override
			public void onTaskSuccess(FileInfo file) {
				done.add(file);
			}

			@Override
			public void onTaskFailure(FileInfo file) {
			}
		});

		load(activity, controller);
		TestSupport.waitUntil(() -> done.size() == 1);
		assertEquals(50, done.get(0).state);
		assertEquals("1433116800", done.get(0).version);
		assertArrayEquals(first, Files.readAllBytes(new File(done.get(0).localPath).toPath()));
		assertTrue(new File(FileInfo.getDefaultDir(), "maps.xml").exists());

		zip(held, "maps.xml", "<QCARConfig><Tracking/></QCARConfig>");
		load(activity, controller);
		TestSupport.waitUntil(() -> done.size() == 2);
		assertEquals(50, done.get(1).state);
		assertArrayEquals(first, Files.readAllBytes(new File(done.get(1).getLocalPath()).toPath()));
		controller.unregisterReceivers();
	}

	/** startTask shows the progress dialog; its cancel stops the task and reports it failed. */
	@Test
	public void startTaskShowsItsProgressAndCancelStopsIt() throws Exception {
		TestSupport.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<FileInfo> failed = new ArrayList<FileInfo>();
		DownLoadController controller = new DownLoadController(activity, new TaskListener() {
			@Override
			public void onTaskSuccess(FileInfo file) {
			}

			@Override
			public void onTaskFailure(FileInfo file) {
				failed.add(file);
			}
		});
		FileInfo file = new FileInfo();
		file.key = "cancelled";
		file.url = activity.getString(R.string.server_url) + "files/cancelled.zip";
		controller.startTask(file);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.download_progress) instanceof ProgressWheel);
		dialog.findViewById(R.id.download_cancel).performClick();
		assertEquals(1, failed.size());
		assertFalse(dialog.isShowing());
		controller.unregisterReceivers();
	}
}
