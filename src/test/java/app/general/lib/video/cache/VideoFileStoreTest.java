package app.general.lib.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import General.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** video.db: the table made from VideoFileStore's columns, written and read through the ORM. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileStoreTest {
	@Test
	public void aCachedVideoKeepsItsProgressUntilDeleted() {
		DatabaseHelper.appContext = null;
		VideoFileStore store = new VideoFileStore(RuntimeEnvironment.getApplication());
		String url = "http://127.0.0.1/v.mp4";
		assertTrue(store.isMissing(url));
		VideoRecord created = store.getOrCreate(url);
		assertTrue(created.id > 0);
		assertFalse(store.isMissing(url));
		store.getOrCreate(url);

		store.setSize(url, 1000);
		store.updatePosition(url, 250, 1000);
		assertEquals(0.25f, store.getProgress(url), 0.001f);
		VideoRecord part = store.getOrCreate(url);
		part.downSize = 1000;
		store.saveProgress(part, true);
		assertTrue(store.getOrCreate(url).success);

		store.deleteByUrl(url);
		assertTrue(store.isMissing(url));
		store.getOrCreate(url);
		store.getOrCreate("http://127.0.0.1/w.mp4");
		store.clearAll();
		assertTrue(store.isMissing(url));
		assertTrue(store.isMissing("http://127.0.0.1/w.mp4"));
	}
}
