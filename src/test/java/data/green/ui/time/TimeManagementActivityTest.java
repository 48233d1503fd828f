package data.green.ui.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.GridView;

import data.green.child.ChildBinding;
import data.green.db.WeekService;
import data.green.request2.ForbitUnLock;
import data.green.request2.Logo;
import data.green.request2.R;
import data.green.service.CoreService;
import data.green.setting.Setting;

import General.net.ResultHandler;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import testsupport.ParentalFixture;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TimeManagementActivityTest {
	private final boolean[] done = new boolean[1];
	private final ResultHandler handler = new ResultHandler() {
		@Override
		public void onMessage(Message message) {
			done[0] = true;
		}
	};

	@Test
	public void lockedHourReachesTheServerAndLocksTheChildPhonesNextStart() throws InterruptedException {
		TestSupport.awayFromTheHoursEnd();
		Context context = RuntimeEnvironment.getApplication();
		ParentalFixture.signIn(context, "13800000013", "86013");
		TimeManagementActivity screen = Robolectric.buildActivity(TimeManagementActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.time_grid);
		TestSupport.waitUntil(() -> grid.getAdapter() != null);
		assertEquals(24, grid.getAdapter().getCount());

		Calendar now = Calendar.getInstance();
		((CheckBox) screen.findViewById(R.id.lock_screen)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.broken_net)).setChecked(true);
		screen.findViewById(R.id.submit).performClick();
		TestSupport.waitUntil(() -> !Store.find("schedules", "childMPcode", "86013").isEmpty());
		Map<String, Object> slot = Store.find("schedules", "childMPcode", "86013").get(0);
		assertEquals(now.get(Calendar.DAY_OF_WEEK), slot.get("day"));
		assertEquals(now.get(Calendar.HOUR_OF_DAY), slot.get("hours"));
		assertEquals(3, slot.get("type"));

		// The child's phone, bound to this account, takes the week into its own schedule when its service starts.
		ChildBinding binding = new ChildBinding(context, handler);
		binding.setCredentials("86013", "", "123456");
		binding.connectionHttp(false);
		TestSupport.waitUntil(() -> done[0]);
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> new WeekService(context).getCurrentType(true) == 3);

		// so its next start opens the lock screen
		Setting.setHelpShown(context, false);
		Robolectric.buildActivity(Logo.class).setup();
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
		assertEquals(ForbitUnLock.class.getName(), next[0].getComponent().getClassName());
	}
}
