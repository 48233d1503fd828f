package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.green.app.AppManager;
import data.green.app.IeLogManager;
import data.green.setting.Setting;
import java.util.Map;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** NewSafe's tiles: the child's software (allowed, then forbidden), its SMS log and the settings. */
@RunWith(RobolectricTestRunner.class)
public class NewSafeTilesTest {
	private ChildPhone phone;
	private NewSafe home;

	@Before
	public void loggedInWithChildSelected() {
		phone = new ChildPhone("13800000501", "13900000501");
		home = Robolectric.buildActivity(NewSafe.class).setup().get();
	}

	private Intent tap(int tile) {
		home.findViewById(tile).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void webAndLocationTilesOpenTheirScreens() {
		assertEquals(IeLogManager.class.getName(), tap(R.id.btn_ie).getComponent().getClassName());
		assertEquals(Safe.class.getName(), tap(R.id.btn_loc).getComponent().getClassName());
	}

	@Test
	public void softwareIsForbidden() {
		Map<String, Object> soft = phone.row("soft");
		soft.put("type", 1);
		soft.put("name", "游戏");
		soft.put("flag", 1);
		soft.put("pkg", "com.game.example");
		soft.put("url", "game.png");
		AppManager apps = Robolectric.buildActivity(AppManager.class, tap(R.id.btn_soft)).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> list.getCount() == 1);
		assertEquals("游戏  允许", list.getAdapter().getItem(0));

		list.performItemClick(null, 0, 0);
		TestSupport.waitUntil(() -> "0".equals(soft.get("flag")));
		TestSupport.waitUntil(() -> "游戏  禁止".equals(list.getAdapter().getItem(0)));
	}

	@Test
	public void smsLogIsShown() {
		Map<String, Object> sms = phone.row("smslog");
		sms.put("type", 12);
		sms.put("pkg", "13700000009");
		sms.put("name", "同学");
		sms.put("url", "明天见");
		Log log = Robolectric.buildActivity(Log.class, tap(R.id.btn_phone)).setup().get();
		ListView list = (ListView) log.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> list.getCount() == 1);
		assertEquals("明天见", log.logTask.records.get(0).mUrl);
	}

	@Test
	public void guideCanBeTurnedOff() {
		Setting setting = Robolectric.buildActivity(Setting.class, tap(R.id.btn_setting)).setup().get();
		CheckBoxPreference help = (CheckBoxPreference) setting.findPreference("show_help");
		help.setChecked(false);
		assertFalse(Setting.isHelpShown(setting));
	}
}
