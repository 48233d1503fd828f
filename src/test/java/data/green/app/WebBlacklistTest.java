package data.green.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import General.net.ResultHandler;
import data.green.base.IeBase;
import data.green.child.SetBlacklistRequest;
import data.green.db.IeStore;
import data.green.request2.R;
import java.util.Map;
import stubserver.Store;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** Web filtering: the child's access log, a host's visits, forbidding the host and allowing it again. */
@RunWith(RobolectricTestRunner.class)
public class WebBlacklistTest {

	@Test
	public void hostFromTheAccessLogIsForbiddenThenAllowed() {
		ChildPhone phone = new ChildPhone("13800000101", "13900000101");
		Map<String, Object> visit = phone.row("accesslog");
		visit.put("url", "http://www.game.example/play");
		visit.put("action", 0);
		visit.put("operate", 0);

		IeLogManager logs = Robolectric.buildActivity(IeLogManager.class).setup().get();
		ListView logList = (ListView) logs.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> logList.getAdapter() != null && logList.getAdapter().getCount() == 1);
		logList.performItemClick(null, logList.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(logs).getNextStartedActivity();
		assertEquals("http://www.game.example", opened.getStringExtra(IeLogInfoManager.KEY_PACKNAME));

		IeLogInfoManager info = Robolectric.buildActivity(IeLogInfoManager.class, opened).setup().get();
		Button button = (Button) info.findViewById(R.id.btn);
		TestSupport.waitUntil(() -> info.actionBases.size() == 1 && info.getString(R.string.name_ie_add).equals(button.getText()));

		button.performClick();
		clickPositive();
		TestSupport.waitUntil(() -> info.ieBase.mID > 0);
		ListView blacklist = (ListView) info.findViewById(R.id.list_view);
		assertEquals(1, blacklist.getAdapter().getCount());
		assertEquals(info.getString(R.string.name_ie_remove), button.getText());
		Map<String, Object> kept = Store.find("blacklist", "mpcode", phone.parent).get(0);
		assertEquals("http://www.game.example", kept.get("url"));
		assertEquals(0, kept.get("del"));

		button.performClick();
		clickPositive();
		TestSupport.waitUntil(() -> info.ieBase.mID == 0);
		assertEquals(0, blacklist.getAdapter().getCount());
		assertEquals(1, kept.get("del"));
		assertEquals(info.getString(R.string.name_ie_add), button.getText());
	}

	@Test
	public void webLogShowsTheChosenDevicesHostsOnly() {
		for (String child : new String[] { "13900000103", "13900000104" }) {
			new ChildPhone("13800000103", child).row("accesslog").putAll(Map.of("url", "http://" + child + ".example", "action", 0, "operate", 0));
			IeLogManager logs = Robolectric.buildActivity(IeLogManager.class).setup().get();
			TestSupport.waitUntil(() -> logs.ieBases.size() == 1);
			assertEquals("http://" + child + ".example", logs.ieListTask.logs.get(0).mPackName);
		}
	}

	@Test
	public void localBlacklistOverHalfAPageFollowsAddEditAndRemoveAndARefusedAddKeepsNoRow() {
		new ChildPhone("13800000102", "13900000102");
		Context c = RuntimeEnvironment.getApplication();
		IeStore store = new IeStore(c);
		for (int i = 1; i <= 6; i++) {
			IeBase ie = new IeBase();
			ie.mID = 9000 + i;
			ie.mUrl = "http://site" + i + ".example";
			store.insertIe(ie, false);
		}
		IeBase blank = new IeBase();
		blank.mUrl = "";
		blank.mName = "";
		send(c, SetBlacklistRequest.SET_ADD, blank);
		TestSupport.waitUntil(() -> "参数错误".equals(TestSupport.lastToast()));
		assertTrue(Store.find("blacklist", "mpcode", "13800000102").isEmpty());
		IeBase site = new IeBase();
		site.mUrl = "http://www.game.example";
		site.mName = "";
		send(c, SetBlacklistRequest.SET_ADD, site);
		TestSupport.waitUntil(() -> store.countIe(false) == 7);
		site.mName = "游戏";
		send(c, SetBlacklistRequest.SET_UPDATE, site);
		TestSupport.waitUntil(() -> store.listIe(false).stream().anyMatch(ie -> ie.mID == site.mID && "游戏".equals(ie.mName)));
		send(c, SetBlacklistRequest.SET_REMOVE, site);
		TestSupport.waitUntil(() -> store.countIe(false) == 6);
		TestSupport.waitForRequests();
	}

	private static void send(Context c, int action, IeBase item) {
		SetBlacklistRequest request = new SetBlacklistRequest(c, new ResultHandler() {
			@Override
			public void onMessage(Message msg) {
			}
		}, action);
		request.setItem(item);
		request.connectionHttp(false);
	}

	private static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
