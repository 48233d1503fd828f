package data.green.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import General.preference.LongPreferenceStore;
import data.green.request2.R;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.Store;
import testsupport.TestSupport;

/** Web filtering: the child's access log, a host's visits, forbidding the host and allowing it again. */
@RunWith(RobolectricTestRunner.class)
public class WebBlacklistTest {
	static final String PARENT = "13800000101";
	static final String CHILD = "13900000101";

	@Before
	public void loggedInWithChildSelected() {
		TestSupport.server();
		Context c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("uid", PARENT);
		prefs.putString("DEV_ID", CHILD);
	}

	@Test
	public void hostFromTheAccessLogIsForbiddenThenAllowed() {
		Map<String, Object> visit = new LinkedHashMap<String, Object>();
		visit.put("mpcode", PARENT);
		visit.put("childMPcode", CHILD);
		visit.put("uid", 7);
		visit.put("url", "http://www.game.example/play");
		visit.put("date", System.currentTimeMillis() - 60000);
		visit.put("action", 0);
		visit.put("operate", 0);
		Store.table("accesslog").add(visit);

		IeLogManager logs = Robolectric.buildActivity(IeLogManager.class).setup().get();
		TestSupport.waitUntil(() -> logs.ieListTask.logs.size() == 1);
		ListView logList = (ListView) logs.findViewById(R.id.list_view);
		TestSupport.waitUntil(() -> logList.getAdapter() != null && logList.getAdapter().getCount() == 1);
		logList.performItemClick(null, logList.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(logs).getNextStartedActivity();
		assertEquals("http://www.game.example", opened.getStringExtra(IeLogInfoManager.KEY_PACKNAME));

		IeLogInfoManager info = Robolectric.buildActivity(IeLogInfoManager.class, opened).setup().get();
		Button button = (Button) info.findViewById(R.id.btn);
		TestSupport.waitUntil(() -> info.actionBases.size() == 1 && info.getString(R.string.name_ie_add).equals(button.getText()));

		button.performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		TestSupport.waitUntil(() -> info.ieBase.mID > 0);
		ListView blacklist = (ListView) info.findViewById(R.id.list_view);
		assertEquals(1, blacklist.getAdapter().getCount());
		assertEquals(info.getString(R.string.name_ie_remove), button.getText());
		List<Map<String, Object>> kept = Store.find("blacklist", "mpcode", PARENT);
		assertEquals("http://www.game.example", kept.get(0).get("url"));
		assertEquals(0, kept.get(0).get("del"));

		button.performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		TestSupport.waitUntil(() -> info.ieBase.mID == 0);
		assertEquals(0, blacklist.getAdapter().getCount());
		assertEquals(1, kept.get(0).get("del"));
		assertTrue(info.getString(R.string.name_ie_add).equals(button.getText()));
	}

	private static void click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
