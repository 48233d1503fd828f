package data.green.droidwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.preference.LongPreferenceStore;
import data.green.db.IeStore;
import data.green.request2.Logo;
import data.green.service.CoreService;
import java.util.Map;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** The child's phone: its start applies the blacklist bound to it to the firewall, which comes back after a boot. */
@RunWith(RobolectricTestRunner.class)
public class FirewallTest {

	@Test
	public void blacklistIsAppliedAndKeptOverBoot() {
		ChildPhone phone = new ChildPhone("13800000601", "13900000601");
		Application c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("ChildBinding_family", phone.parent);
		prefs.putString("ChildBinding_child", phone.child);
		Map<String, Object> site = phone.row("blacklist");
		site.put("url", "www.game.example");
		site.put("name", "游戏");
		site.put("type", "web");
		site.put("id", 99);
		site.put("del", 0);

		// the splash starts the phone's service, which fetches the blacklist and applies it
		Robolectric.buildActivity(Logo.class).setup();
		Intent[] service = new Intent[1];
		TestSupport.waitUntil(() -> (service[0] = shadowOf(c).getNextStartedService()) != null);
		Robolectric.buildService(CoreService.class, service[0]).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> FirewallController.applied.size() == 1);
		assertEquals("[www.game.example]", FirewallController.applied.toString());
		assertEquals("www.game.example", new IeStore(c).listIe(true).get(0).mUrl);

		FirewallController.clearRules(c, true);
		new BootBroadcast().onReceive(c, new Intent(Intent.ACTION_BOOT_COMPLETED));
		TestSupport.waitUntil(() -> FirewallController.applied.size() == 1);
	}
}
