package data.green.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import data.green.base.MachineBase;
import data.green.device.DeviceManager;

import General.net.ResultHandler;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import testsupport.ParentalFixture;
import testsupport.TestSupport;

/** The parent's commands for a child's device reach the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRequestsTest {
	private Context context;
	private final String[] result = new String[2];
	private final ResultHandler handler = new ResultHandler() {
		@Override
		public void onMessage(Message message) {
			result[0] = "ok";
		}

		@Override
		public void onError(String msg) {
			result[1] = msg;
		}
	};

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void oneKeyLockAndOfflineReachTheDevice() {
		ParentalFixture.signIn(context, "13800000015", "86015");
		OneKeyOperateRequest request = new OneKeyOperateRequest(context, handler);
		request.requestLock();
		request.requestForbid();
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null);

		Map<String, Object> device = Store.find("devices", "id", "86015").get(0);
		assertEquals(0, device.get("lock"));
		assertEquals(0, device.get("forbit"));
		assertTrue(OneKeyOperateRequest.getLockTime(context) > 0);
	}

	@Test
	public void remarkRenamesTheDeviceOnlyWhenTheServerHasIt() {
		ParentalFixture.signIn(context, "13800000016", "86016");
		ModifyRemarkRequest request = new ModifyRemarkRequest(context, handler);
		MachineBase machine = new MachineBase();
		machine.mDevID = "86016";
		machine.mName = "平板";
		request.setMachine(machine);
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null);
		assertEquals("平板", Store.find("devices", "id", "86016").get(0).get("name"));
		assertEquals("平板", DeviceManager.getInstance().getCurrentDevice().mName);

		machine.mDevID = "86099";
		result[0] = null;
		request.connectionHttp(false);
		TestSupport.waitUntil(() -> result[0] != null || result[1] != null);
		assertEquals("记录不存在", result[1]);
	}
}
