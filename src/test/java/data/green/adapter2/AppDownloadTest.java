package data.green.adapter2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import General.DownLoad.My.ApplicationReceiver;
import General.DownLoad.My.FileDownloader;
import General.net.ResultHandler;

import data.green.base.my.ApkBase;
import data.green.network.NeedListRequest;
import data.green.request2.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StoreApi;
import stubserver.StubServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

	/** The store's list shows an app; its download button fetches the file, and the row turns to install. */
	@Test
	public void downloadFromListChangesState() throws Exception {
		TestSupport.server();
		byte[] apk = new byte[70000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		File held = File.createTempFile("chess", ".apk");
		Files.write(held.toPath(), apk);
		StoreApi.add("files", "name", "chess.apk", "path", held.getPath());
		Map<String, Object> app = StoreApi.add("apps", "id", Store.nextId(), "tid", 71, "name", "象棋", "packname", "cn.chess",
				"size", apk.length, "soft_type", "game", "url", StubServer.HOST + "files/chess.apk");

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		activity.setContentView(list);
		AppListAdapter adapter = new AppListAdapter(activity, list);
		NeedListRequest[] request = new NeedListRequest[1];
		NeedListRequest loader = new NeedListRequest(activity, new ResultHandler() {
			@Override
			public void onMessage(Message msg) {
				adapter.bindAppstore(request[0]);
			}
		}, 71);
		request[0] = loader;
		activity.registerReceiver(new ApplicationReceiver(p -> adapter.notifyDataSetChanged(), loader),
				new IntentFilter(ApplicationReceiver.ACTION_CHANGE), Activity.RECEIVER_NOT_EXPORTED);
		loader.connectionHttp(false);
		TestSupport.waitUntil(() -> adapter.getCount() == 1);

		Button button = (Button) adapter.getView(0, null, list).findViewById(R.id.soft_app_btn);
		assertEquals("　下载　", button.getText().toString());
		button.performClick();
		ApkBase listed = loader.getAllApkBase().get(0);
		TestSupport.waitUntil(() -> listed.item_type == 20);
		TestSupport.waitUntil(() -> listed.item_type == 40);

		assertArrayEquals(apk, Files.readAllBytes(new File(FileDownloader.getDownloadPath(listed.url)).toPath()));
		button = (Button) adapter.getView(0, null, list).findViewById(R.id.soft_app_btn);
		assertEquals("　安装　", button.getText().toString());
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		TestSupport.waitUntil(() -> "1".equals(String.valueOf(app.get("downnum"))));

		// a file that no longer has the app's size is not installed: the row goes back to download
		try (RandomAccessFile file = new RandomAccessFile(FileDownloader.getDownloadPath(listed.url), "rw")) {
			file.setLength(10);
		}
		button.performClick();
		TestSupport.waitUntil(() -> listed.item_type == 10);
		assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
