package data.green.droidwall;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import General.net.ResultHandler;
import General.preference.LongPreferenceStore;
import data.green.child.BlacklistRequest;
import java.util.Map;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** The child's phone: the blacklist bound to it goes to the firewall, which comes back after a boot. */
@RunWith(RobolectricTestRunner.class)
public class FirewallTest {

	@Test
	public void blacklistIsAppliedAndKeptOverBoot() {
		ChildPhone phone = new ChildPhone("13800000601", "13900000601");
		Context c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("ChildBinding_family", phone.parent);
		prefs.putString("ChildBinding_child", phone.child);
		Map<String, Object> site = phone.row("blacklist");
		site.put("url", "www.game.example");
		site.put("name", "游戏");
		site.put("type", "web");
		site.put("id", 99);
		site.put("del", 0);

		new FirewallRules(c);
		boolean[] done = new boolean[1];
		BlacklistRequest blacklist = new BlacklistRequest(c, new ResultHandler() {
			@Override
			public void onMessage(android.os.Message msg) {
				done[0] = true;
			}
		}, true);
		blacklist.connectionHttp(false);
		TestSupport.waitUntil(() -> done[0]);
		blacklist.refreshFirewall();
		assertEquals("[www.game.example]", FirewallController.applied.toString());

		FirewallController.clearRules(c, true);
		new BootBroadcast().onReceive(c, new Intent(Intent.ACTION_BOOT_COMPLETED));
		TestSupport.waitUntil(() -> FirewallController.applied.size() == 1);
	}
}
