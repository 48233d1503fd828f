package data.green.ui.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import General.DownLoad.My.FileDownloader;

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
public class AppStoreTest {

	/** The game grid has one cell per category, which opens the category's app list; its download button fetches the file and the row turns to install. */
	@Test
	public void downloadFromStoreChangesState() throws Exception {
		TestSupport.server();
		Store.table("apps").clear();
		byte[] apk = new byte[70000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		File held = File.createTempFile("chess", ".apk");
		Files.write(held.toPath(), apk);
		StoreApi.add("files", "name", "chess.apk", "path", held.getPath());
		Map<String, Object> app = StoreApi.add("apps", "id", Store.nextId(), "type", "game", "soft_type", "game", "tid", 71, "belong", "棋牌",
				"name", "象棋", "packname", "cn.chess", "size", apk.length, "url", StubServer.HOST + "files/chess.apk");
		StoreApi.add("apps", "id", Store.nextId(), "type", "game", "tid", 71, "belong", "棋牌", "name", "围棋", "packname", "cn.go");
		StoreApi.add("apps", "id", Store.nextId(), "type", "game", "tid", 72, "belong", "益智", "name", "拼图", "packname", "cn.puzzle");

		TypeDefault types = Robolectric.buildActivity(TypeDefault.class).setup().get();
		GridView grid = (GridView) types.findViewById(R.id.GridView);
		TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(types).getNextStartedActivity();
		Soft soft = Robolectric.buildActivity(Soft.class, open).setup().get();
		assertEquals("棋牌", ((TextView) soft.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) soft.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		Button button = row(list);
		assertEquals("　下载　", button.getText().toString());
		button.performClick();
		TestSupport.waitUntil(() -> "　安装　".equals(row(list).getText().toString()));
		File file = new File(FileDownloader.getDownloadPath(String.valueOf(app.get("url"))));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = shadowOf(soft.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		TestSupport.waitUntil(() -> "1".equals(String.valueOf(app.get("downnum"))));

		// a file that no longer has the app's size is not installed: the row goes back to download
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.setLength(10);
		}
		row(list).performClick();
		TestSupport.waitUntil(() -> "　下载　".equals(row(list).getText().toString()));
		assertEquals(null, shadowOf(soft.getApplication()).getNextStartedActivity());
	}

	private static Button row(ListView list) {
		return (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.soft_app_btn);
	}
}
