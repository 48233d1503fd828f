package app.general.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveSchedulerTest {

	/** The 10 s alarm goes to the app's keep-alive receiver, which logs. */
	@Test
	public void theAlarmReachesTheKeepAliveReceiver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new KeepAliveScheduler(app).schedule();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(10000, alarm.getIntervalMs());

		// The host hands the alarm's broadcast to the receiver the manifest names for its action.
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(app.getPackageName(), broadcast.getPackage());
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "测试时间".equals(log.msg)));
	}
}
