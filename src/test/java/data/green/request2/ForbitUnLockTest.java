package data.green.request2;

import static org.junit.Assert.assertEquals;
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

	@Test
	public void lockedHourOpensTheLockScreenWhichTakesTheFamilyPassword() throws Exception {
		LoginTest.seededServer();
		Application app = RuntimeEnvironment.getApplication();
		Setting.setHelpShown(app, false);
		// this phone is bound as a child of the parent's account, whose schedule locks this hour
		LoginRequest.setUid(app, "13800000000");
		boolean[] bound = new boolean[1];
		ChildBinding binding = new ChildBinding(app, new ResultHandler() {
			@Override
			public void onMessage(Message message) {
				bound[0] = true;
			}
		});
		binding.setCredentials("13900000009", "", "123456");
		binding.connectionHttp(false);
		TestSupport.waitUntil(() -> bound[0]);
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
		EditText password = (EditText) unlock.findViewById(R.id.qqnum);
		TextView message = (TextView) unlock.findViewById(R.id.msg);

		password.setText("000000");
		unlock.findViewById(R.id.input).performClick();
		String wrong = app.getString(R.string.lock_psd_error_msg, "4");
		TestSupport.waitUntil(() -> wrong.equals(message.getText().toString()));

		password.setText("123456");
		unlock.findViewById(R.id.input).performClick();
		Intent next = LogoTest.nextScreen();
		assertEquals(Logo.class.getName(), next.getComponent().getClassName());
		assertEquals(app.getString(R.string.lock_psd_pass), message.getText().toString());
		assertTrue(unlock.isFinishing());
		assertEquals(0, week.getCurrentType(true));
	}
}
