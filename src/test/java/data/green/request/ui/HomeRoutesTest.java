package data.green.request.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import data.green.network.LoginRequest;
import data.green.request2.NewMain;
import data.green.request2.R;

import ground.tie.ui.home.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeRoutesTest {

	@Test
	public void homeDataLoadedOpensTheCompassAndClosesTheScreenThatAsked() {
		TestSupport.server();
		StoreApi.add("accounts", "mpcode", "13800000072", "uid", 7072, "usertype", 2);
		Activity login = Robolectric.buildActivity(Activity.class).setup().get();
		LoginRequest.saveUid(login, "7072");

		HomeARActivity.loadHomeData(login);
		TestSupport.waitUntil(login::isFinishing);
		assertEquals(CompassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theArHomeOpensWithItsHeaderAndBottomBar() {
		TestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		NewMain.openHomeAR(TestSupport.screen());
		Intent started = shadowOf(app).getNextStartedActivity();
		HomeARActivity home = Robolectric.buildActivity(HomeARActivity.class, started).setup().get();
		assertTrue(home.findViewById(R.id.search).isShown());
		home.findViewById(R.id.btn_ra_ll).performClick();
		assertEquals(CompassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
