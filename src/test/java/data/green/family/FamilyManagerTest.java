package data.green.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.FamilyBase;
import data.green.request2.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import testsupport.ParentalFixture;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FamilyManagerTest {

	@Test
	public void familyNumberIsAddedEditedAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		ParentalFixture.signIn(context, "13800000011", "86011");
		FamilyManager manager = Robolectric.buildActivity(FamilyManager.class).setup().get();
		ListView list = (ListView) manager.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		FamilyBase blank = new FamilyBase();
		blank.mName = "";
		blank.mPhone = "13900000009";
		manager.addLoader.setFamily(blank);
		manager.addLoader.connectionHttp(false);
		TestSupport.waitUntil(() -> "参数错误".equals(TestSupport.lastToast()));
		assertTrue(Store.find("families", "childMPcode", "86011").isEmpty());

		manager.findViewById(R.id.btn).performClick();
		fill("妈妈", "13900000001");
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("妈妈 13900000001", row(list, 0));
		List<Map<String, Object>> held = Store.find("families", "childMPcode", "86011");
		assertEquals("13900000001", held.get(0).get("phone"));

		ParentalFixture.chooseMenuItem(list, 0, 0);
		fill("奶奶", "13900000002");
		TestSupport.waitUntil(() -> row(list, 0).equals("奶奶 13900000002"));
		assertEquals("奶奶", held.get(0).get("name"));

		ParentalFixture.chooseMenuItem(list, 0, 1);
		ParentalFixture.confirm();
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(1, held.get(0).get("del"));
	}

	private static void fill(String name, String phone) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name)).setText(name);
		((EditText) dialog.findViewById(R.id.address)).setText(phone);
		ParentalFixture.confirm();
	}

	private static String row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		android.view.View view = adapter.getView(position, null, list);
		return ((TextView) view.findViewById(R.id.name)).getText() + " " + ((TextView) view.findViewById(R.id.text)).getText();
	}
}
