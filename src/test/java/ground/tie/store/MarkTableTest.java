package ground.tie.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import General.database.DatabaseHelper;

import ground.tie.model.Post2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ground.db: a forum mark saved once and removed when the post is unmarked. */
@RunWith(RobolectricTestRunner.class)
public class MarkTableTest {
	@Test
	public void aMarkedPostIsStoredOnceAndUnmarkedAgain() {
		DatabaseHelper.appContext = null;
		MarkTable marks = new MarkTable(RuntimeEnvironment.getApplication());
		Post2 post = new Post2();
		post.sectionId = 5;
		post.isMark = true;
		assertTrue(marks.markExists("type_xp", 5));
		marks.saveItem(post);
		marks.saveItem(post);
		assertFalse(marks.markExists("type_xp", 5));
		assertTrue(marks.markExists("type_special", 5));
		post.isMark = false;
		marks.saveItem(post);
		assertTrue(marks.markExists("type_xp", 5));
	}
}
