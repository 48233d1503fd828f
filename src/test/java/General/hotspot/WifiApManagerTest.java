package General.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiApManagerTest {

	/**
	 * Starting the hotspot turns station Wi-Fi off and announces the hotspot; Android 15 has no
	 * hidden setWifiApEnabled any more, so the hotspot itself stays off.
	 */
	@Test
	public void enablingTheHotspotTurnsWifiOffAndAnnouncesIt() {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		new WifiApManager(wifi, app).enableAp(new WifiConfiguration());
		assertFalse(wifi.isWifiEnabled());
		List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(app.getPackageName() + ".ap.creat.action", sent.get(sent.size() - 1).getAction());
		assertFalse(WifiApManager.isApEnabled(wifi));
	}
}
