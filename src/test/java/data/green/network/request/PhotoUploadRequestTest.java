package data.green.network.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import data.green.base.my.ImageBase;
import data.green.network.LoginRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadRequestTest {

	/** A signed-in user's wall post with two picked images (the add slot left out) reaches the server, which keeps each image. */
	@Test
	public void postWithImagesIsKept() throws Exception {
		TestSupport.server();
		String z = "z" + Store.nextId();
		StoreApi.add("accounts", "mpcode", "1390000" + Store.nextId(), "uid", Store.nextId(), "z", z);
		LoginRequest.saveCode(RuntimeEnvironment.getApplication(), z);
		ArrayList<ImageBase> images = new ArrayList<ImageBase>();
		for (int i = 0; i < 2; i++) {
			File file = File.createTempFile("shot" + i, ".jpg");
			Files.write(file.toPath(), new byte[] {(byte) i, 1, 2, 3});
			ImageBase image = new ImageBase();
			image.url = file.getPath();
			images.add(image);
		}
		ImageBase addSlot = new ImageBase();
		addSlot.type = 1;
		images.add(addSlot);
		int[] replies = {0};
		PhotoUploadRequest request = new PhotoUploadRequest(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				replies[0] += msg.what == 0 ? 1 : 100;
			}
		}, 2);
		request.setImages(images);
		request.setMessage("春游");
		request.upload(false);
		TestSupport.waitUntil(() -> replies[0] > 0);

		assertEquals(1, replies[0]);
		List<Map<String, Object>> posted = Store.find("photos", "title", "春游");
		assertEquals(2, posted.size());
		String held = (String) Store.find("files", "name", ((String) posted.get(1).get("img")).substring(6)).get(0).get("path");
		assertArrayEquals(new byte[] {1, 1, 2, 3}, Files.readAllBytes(Paths.get(held)));
	}
}
