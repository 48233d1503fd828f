package data.green.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import data.green.db.AreaRepository;
import data.green.request2.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import testsupport.ParentalFixture;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChildrenActivityTest {

	@Test
	public void childIsAddedEditedAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		ParentalFixture.signIn(context, "13800000012", "86012");
		ChildrenActivity children = Robolectric.buildActivity(ChildrenActivity.class).setup().get();
		ListView list = (ListView) children.findViewById(R.id.children_list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);

		children.findViewById(R.id.soft_invite).performClick();
		Intent blank = shadowOf(children).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(ChildAddActivity.class, blank).setup().get().findViewById(R.id.save).performClick();
		TestSupport.waitUntil(() -> "参数错误".equals(TestSupport.lastToast()));
		assertTrue(Store.find("children", "mpcode", "13800000012").isEmpty());

		children.findViewById(R.id.soft_invite).performClick();
		save(children, "小明", "三年级");
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
		List<Map<String, Object>> held = Store.find("children", "mpcode", "13800000012");
		assertEquals("三年级", held.get(0).get("grade"));
		String province = AreaRepository.getProvinces(context).get(0).mName;
		assertEquals(province, held.get(0).get("province"));
		assertEquals(AreaRepository.getCityGroupsMerged(context).get(0).get(0).mName, held.get(0).get("city"));
		String born = (String) held.get(0).get("date");
		assertFalse(born.isEmpty());

		ParentalFixture.chooseMenuItem(list, 0, 0);
		save(children, "小明", "四年级");
		assertEquals("四年级", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString().trim());
		assertEquals("四年级", Store.find("children", "mpcode", "13800000012").get(0).get("grade"));
		assertEquals(born, Store.find("children", "mpcode", "13800000012").get(0).get("date"));

		list.performItemClick(null, 0, 0);
		ChildScoreActivity score = Robolectric.buildActivity(ChildScoreActivity.class, shadowOf(children).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ListView) score.findViewById(R.id.child_score_list)).getAdapter().getCount());

		ParentalFixture.chooseMenuItem(list, 0, 1);
		ParentalFixture.confirm();
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertTrue(Store.find("children", "mpcode", "13800000012").isEmpty());
	}

	/** Fills the editor ChildrenActivity opened, saves, and hands its result back. */
	private static void save(ChildrenActivity children, String name, String grade) {
		Intent intent = shadowOf(children).getNextStartedActivityForResult().intent;
		ActivityController<ChildAddActivity> controller = Robolectric.buildActivity(ChildAddActivity.class, parcelled(intent)).setup();
		ChildAddActivity editor = controller.get();
		((EditText) editor.findViewById(R.id.name)).setText(name);
		((EditText) editor.findViewById(R.id.grade)).setText(grade);
		editor.findViewById(R.id.city).performClick();
		ParentalFixture.confirm();
		editor.findViewById(R.id.save).performClick();
		TestSupport.waitUntil(editor::isFinishing);
		shadowOf(children).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The intent as the started screen gets it: through a parcel, as the system hands it on. */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}
}
