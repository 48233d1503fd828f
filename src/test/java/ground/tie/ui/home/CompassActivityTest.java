package ground.tie.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import data.green.profile.ui.my.MySetting;
import data.green.request.ui.ARScanner;
import data.green.request.ui.HomeARActivity;
import data.green.request.ui.MenuActivity;
import data.green.request.ui.VideoActivity;
import data.green.request2.R;

import ground.tie.ui.BbsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
	private Application app;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	private ActivityController<CompassActivity> open(int type) {
		CompassActivity.start(TestSupport.screen(), type);
		ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	@Test
	public void opensThePageOfTheListTypeAndTheMenuMovesToAnother() {
		ActivityController<CompassActivity> controller = open(BbsList.TYPE_8);
		CompassActivity compass = controller.get();
		ViewPager pager = (ViewPager) compass.findViewById(R.id.view_pager);
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(4, pager.getCurrentItem());

		compass.findViewById(R.id.right).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		ListView rows = (ListView) menu.getContentView().findViewById(R.id.general_menu_list);
		assertEquals(5, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0); // 发问题, with no board open here
		assertEquals(compass.getString(R.string.ground_tie_send_error), TestSupport.lastToast());
		int[] pages = { 4, 5, 3 }; // rows 1 to 3: 收藏的问题, 收藏的勋章, 我的勋章
		for (int row = 3; row >= 1; row--) {
			rows.performItemClick(null, row, row);
			controller.newIntent(shadowOf(compass).getNextStartedActivity());
			assertEquals(pages[row - 1], pager.getCurrentItem());
		}
		rows.performItemClick(null, 4, 4);
		assertEquals(ARScanner.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachBottomBarButtonOpensItsScreen() {
		CompassActivity compass = open(BbsList.TYPE_0).get();
		int[] buttons = { R.id.btn_re_ll, R.id.btn_kc_ll, R.id.btn_news_ll, R.id.btn_profile_ll, R.id.btn_ra_ll };
		Class<?>[] screens = { HomeARActivity.class, VideoActivity.class, MenuActivity.class, MySetting.class, CompassActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			compass.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theBackKeyAsksToExit() {
		CompassActivity compass = open(BbsList.TYPE_0).get();
		compass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(compass.getString(R.string.exit_confirm, compass.getString(R.string.app_name)), shadowOf(exit).getMessage().toString());
	}

	@Test
	public void theHeaderSearchesAndItsBackCloses() {
		CompassActivity compass = open(BbsList.TYPE_0).get();
		compass.findViewById(R.id.search_btn).performClick();
		assertEquals(compass.getString(R.string.ground_search_null),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

		((EditText) compass.findViewById(R.id.search)).setText("数学");
		compass.findViewById(R.id.search_btn).performClick();
		Intent search = shadowOf(compass).getNextStartedActivity();
		assertEquals("数学", search.getStringExtra(SearchActivity.EXTRA_KEY));

		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewPager) results.findViewById(R.id.view_pager)).getAdapter().getCount());
		results.findViewById(R.id.left).performClick();
		assertTrue(results.isFinishing());
	}
}
