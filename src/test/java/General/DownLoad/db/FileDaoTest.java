package General.DownLoad.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import General.DownLoad.model.FileInfo;
import General.DownLoad.model.ThreadInfo;
import General.database.DatabaseHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** download.db: both tables made by the ORM, a file read back joined with its thread. */
@RunWith(RobolectricTestRunner.class)
public class FileDaoTest {
	@Test
	public void aDownloadIsStoredWithItsThreadsAndDeletedWithThem() {
		DatabaseHelper.appContext = null;
		FileDao files = new FileDao(RuntimeEnvironment.getApplication());
		FileInfo file = new FileInfo();
		file.key = "k1";
		file.url = "http://127.0.0.1/a.apk";
		file.name = "游戏";
		file.size = 100;
		assertTrue(files.isNewFile("k1"));
		files.saveFile(file);
		files.saveFile(file);
		assertFalse(files.isNewFile("k1"));
		assertEquals(FileInfo.STATE_DOWNLOADING, files.getFileState("k1"));

		ArrayList<ThreadInfo> threads = new ArrayList<ThreadInfo>();
		ThreadInfo thread = new ThreadInfo();
		thread.threadId = 1;
		threads.add(thread);
		files.saveThreads("k1", threads);
		thread.position = 40;
		files.updateThread("k1", thread);
		files.updateFileState("k1", FileInfo.STATE_COMPLETE);
		files.updateFileMark("k1", true);

		FileInfo stored = files.getFileInfo("k1");
		assertEquals("游戏", stored.name);
		assertEquals(40, stored.position);
		assertEquals(1, files.getStateFiles().size());
		assertTrue(files.isMarked("k1"));
		assertEquals(1, files.getMarkedFiles().size());
		assertEquals(1, files.getThreadCount());

		files.deleteFile("k1");
		assertTrue(files.isNewFile("k1"));
		assertEquals(0, files.getThreadCount());
		assertEquals(-1, files.getFileState("k1"));
	}
}
