package data.green.request.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import General.View.Photo.GalleryViewPager;

import data.green.request2.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoActivityTest {

	@Test
	public void opensThePagerAtTheChosenPhotoInItsStyle() {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
				"http://127.0.0.1:18080/a.jpg", "http://127.0.0.1:18080/b.jpg", "http://127.0.0.1:18080/c.jpg"));
		PhotoActivity.startPhotosAt(TestSupport.screen(), urls, 2);
		Intent started = shadowOf(app).getNextStartedActivity();

		PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();

		GalleryViewPager pager = (GalleryViewPager) activity.findViewById(R.id.viewer);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals(Color.BLACK, ((ColorDrawable) pager.getBackground()).getColor());
	}
}
