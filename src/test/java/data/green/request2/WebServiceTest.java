package data.green.request2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	/** The button asks the weather service for Wuhan's weather and shows today's line. */
	@Test
	public void weatherOfWuhanIsShown() {
		TestSupport.server();
		StoreApi.add("weather", "province", "湖北", "city", "武汉", "code", "57494", "image", "a.gif", "time", "2024-03-01 08:00",
				"temperature", "8℃/15℃", "summary", "3月1日 多云", "wind", "北风3级");
		WebService screen = Robolectric.buildActivity(WebService.class).setup().get();
		screen.findViewById(R.id.login).performClick();
		assertEquals("今天：3月1日\n天气：多云\n气温：8℃/15℃\n风力：北风3级\n", ShadowToast.getTextOfLatestToast());
	}
}
