package data.green.machine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import data.green.child.LoginRequest;
import data.green.device.DeviceManager;
import data.green.request2.NewMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StoreApi;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {

	@Test
	public void listsTheAccountsDevicesAndOpensTheMainScreenForTheChosenOne() {
		TestSupport.server();
		StoreApi.add("accounts", "mpcode", "13800000071", "pwd", "123456", "uid", 7071, "usertype", 1);
		StoreApi.add("devices", "mpcode", "13800000071", "name", "小明的手机", "type", "mobile", "id", "d71", "online", 1);
		StoreApi.add("devices", "mpcode", "13800000071", "name", "家里电脑", "type", "pc", "id", "d72", "online", 0);
		Application app = RuntimeEnvironment.getApplication();
		LoginRequest.setUid(app, "13800000071");

		Machine machine = Robolectric.buildActivity(Machine.class).setup().get();
		ListView list = (ListView) machine.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("小明的手机（在线）", list.getAdapter().getItem(0));
		assertEquals("家里电脑（离线）", list.getAdapter().getItem(1));

		shadowOf(list).performItemClick(1);
		assertEquals("d72", DeviceManager.getInstance().getSavedDeviceId(machine));
		assertEquals(NewMain.class.getName(), shadowOf(machine).getNextStartedActivity().getComponent().getClassName());
	}
}
