package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.web.Web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/** The knowledge grid opens a topic's list of names and texts; the school grid opens its pages on the web screen. */
	@Test
	public void bookTopicAndSchoolPageOpen() {
		Book book = Robolectric.buildActivity(Book.class).setup().get();
		((GridView) book.findViewById(R.id.GridView)).performItemClick(null, 0, 0);
		BookDetail detail = Robolectric.buildActivity(BookDetail.class, shadowOf(book).getNextStartedActivity()).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.book_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("太阳", ((TextView) row.findViewById(R.id.book_name)).getText().toString());
		assertEquals("太阳是太阳系的中心天体。", ((TextView) row.findViewById(R.id.book_content)).getText().toString());

		School school = Robolectric.buildActivity(School.class).setup().get();
		((GridView) school.findViewById(R.id.GridView)).performItemClick(null, 2, 2);
		Web web = Robolectric.buildActivity(Web.class, shadowOf(school).getNextStartedActivity()).setup().get();
		assertEquals("http://www.school.example/wap/mxtj.asp", shadowOf((WebView) web.findViewById(R.id.webkit)).getLastLoadedUrl());
	}
}
