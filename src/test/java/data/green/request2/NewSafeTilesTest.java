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

import General.net.ResultHandler;
import data.green.app.AppManager;
import data.green.app.IeLogManager;
import data.green.base.ActionBase;
import data.green.child.SoftwareBatchStatusRequest;
import data.green.setting.Setting;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import stubserver.Store;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** NewSafe's tiles: the child's software (allowed, then forbidden), its SMS log (on every visit) and the settings. */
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
		assertEquals("com.game.example", soft.get("pkg"));
	}

	@Test
	public void batchSendsEveryStateWithItsPackage() {
		ChildPhone other = new ChildPhone("13800000502", "13900000502");
		ArrayList<ActionBase> items = new ArrayList<ActionBase>();
		for (int uid = 1; uid <= 2; uid++) {
			other.row("soft").put("uid", uid);
			ActionBase item = new ActionBase();
			item.mUid = uid;
			item.mPackName = "com.app" + uid;
			item.mIsForbit = uid == 1;
			items.add(item);
		}
		SoftwareBatchStatusRequest batch = new SoftwareBatchStatusRequest(home, new ResultHandler() {
			@Override
			public void onMessage(android.os.Message msg) {
			}
		});
		batch.setItems(items);
		batch.connectionHttp(false);
		List<Map<String, Object>> kept = Store.find("soft", "mpcode", other.parent);
		TestSupport.waitUntil(() -> kept.get(1).containsKey("pkg"));
		assertEquals(Arrays.asList("0", "com.app1", "1", "com.app2"),
				Arrays.asList(kept.get(0).get("flag"), kept.get(0).get("pkg"), kept.get(1).get("flag"), kept.get(1).get("pkg")));

		// a batch that names an app the server doesn't hold changes none
		ActionBase unknown = new ActionBase();
		unknown.mUid = 99;
		items.get(0).mIsForbit = false;
		items.add(unknown);
		batch.connectionHttp(false);
		TestSupport.waitUntil(() -> "记录不存在".equals(TestSupport.lastToast()));
		assertEquals("0", kept.get(0).get("flag"));
		TestSupport.waitForRequests();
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
		log.findViewById(R.id.btn_log_ll).performClick();
		assertEquals(AppManager.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());

		// a second visit shows the same row again
		Log again = Robolectric.buildActivity(Log.class, tap(R.id.btn_phone)).setup().get();
		ListView rows = (ListView) again.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> rows.getCount() == 1);
	}

	@Test
	public void guideCanBeTurnedOff() {
		Setting setting = Robolectric.buildActivity(Setting.class, tap(R.id.btn_setting)).setup().get();
		CheckBoxPreference help = (CheckBoxPreference) setting.findPreference("show_help");
		help.setChecked(false);
		assertFalse(Setting.isHelpShown(setting));
	}
}
