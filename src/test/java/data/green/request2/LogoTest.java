package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import data.green.setting.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {

	/** Runs the main looper until the app starts its next screen, and returns that intent. */
	static Intent nextScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void launcherSplashLoadsThenTheGuideLeadsOnToLogin() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GreenApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity logo = Robolectric.buildActivity(Logo.class, launch).setup().get();

		Intent guideIntent = nextScreen();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(((ProgressBar) logo.findViewById(R.id.loading)).getProgress() >= 100);
		assertTrue(logo.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
		guide.findViewById(R.id.final_view_btn).performClick();
		assertFalse(Setting.isHelpShown(app));
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(Logo.class.getName(), again.getComponent().getClassName());

		Robolectric.buildActivity(Logo.class, again).setup();
		assertEquals(Login.class.getName(), nextScreen().getComponent().getClassName());
	}
}
