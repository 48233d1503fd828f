package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.db.WeekService;
import data.green.service.CoreService;
import data.green.setting.Setting;

import General.net.ResultHandler;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ForbitUnLockTest {

	/** Binds this phone as the child phone of the parent's account (13800000000, password 123456). */
	private static Application bind(String childPhone) throws Exception {
		LoginTest.seededServer();
		Application app = RuntimeEnvironment.getApplication();
		Setting.setHelpShown(app, false);
		LoginRequest.setUid(app, "13800000000");
		boolean[] bound = new boolean[1];
		ChildBinding binding = new ChildBinding(app, new ResultHandler() {
			@Override
			public void onMessage(Message message) {
				bound[0] = true;
			}
		});
		binding.setCredentials(childPhone, "", "123456");
		binding.connectionHttp(false);
		TestSupport.waitUntil(() -> bound[0]);
		return app;
	}

	private static void type(ForbitUnLock unlock, String password) {
		((EditText) unlock.findViewById(R.id.qqnum)).setText(password);
		unlock.findViewById(R.id.input).performClick();
	}

	@Test
	public void lockedHourOpensTheLockScreenWhichTakesTheFamilyPassword() throws Exception {
		TestSupport.awayFromTheHoursEnd();
		// this phone is bound as a child of the parent's account, whose schedule locks this hour
		Application app = bind("13900000009");
		Calendar now = Calendar.getInstance();
		StoreApi.add("schedules", "mpcode", "13800000000", "childMPcode", "13900000009",
				"day", now.get(Calendar.DAY_OF_WEEK), "hours", now.get(Calendar.HOUR_OF_DAY), "type", 2);
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		WeekService week = new WeekService(app);
		TestSupport.waitUntil(() -> week.getCurrentType(true) == 2);

		Robolectric.buildActivity(Logo.class).setup();
		Intent lock = LogoTest.nextScreen();
		assertEquals(ForbitUnLock.class.getName(), lock.getComponent().getClassName());
		ForbitUnLock unlock = Robolectric.buildActivity(ForbitUnLock.class, lock).setup().get();
		TextView message = (TextView) unlock.findViewById(R.id.msg);

		type(unlock, "000000");
		String wrong = app.getString(R.string.lock_psd_error_msg, "4");
		TestSupport.waitUntil(() -> wrong.equals(message.getText().toString()));

		type(unlock, "123456");
		Intent next = LogoTest.nextScreen();
		assertEquals(Logo.class.getName(), next.getComponent().getClassName());
		assertEquals(app.getString(R.string.lock_psd_pass), message.getText().toString());
		assertTrue(unlock.isFinishing());
		assertEquals(0, week.getCurrentType(true));
	}

	@Test
	public void fifthWrongPasswordBlocksTheInputUntilTheNextHour() throws Exception {
		TestSupport.awayFromTheHoursEnd();
		Application app = bind("13900000008");
		ForbitUnLock unlock = Robolectric.buildActivity(ForbitUnLock.class).setup().get();
		TextView message = (TextView) unlock.findViewById(R.id.msg);
		for (int left = 4; left > 0; left--) {
			type(unlock, "000000");
			String wrong = app.getString(R.string.lock_psd_error_msg, left + "");
			TestSupport.waitUntil(() -> wrong.equals(message.getText().toString()));
		}
		type(unlock, "000000");
		String blocked = app.getString(R.string.lock_psd_error, (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) + "");
		TestSupport.waitUntil(() -> blocked.equals(message.getText().toString()));
		assertFalse(unlock.findViewById(R.id.input).isEnabled());

		type(unlock, "123456");
		TestSupport.waitForRequests();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(blocked, message.getText().toString());
	}
}
