package data.green.request2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import data.green.child.ChildBinding;
import data.green.device.DeviceManager;
import data.green.machine.Machine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ParentalFixture;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChildTest {

	@Test
	public void phoneIsBoundAsTheAccountsChildDeviceAndChosen() {
		Context context = RuntimeEnvironment.getApplication();
		ParentalFixture.signIn(context, "13800000014", "86000");
		Child child = Robolectric.buildActivity(Child.class).setup().get();
		assertEquals("13800000014", ((EditText) child.findViewById(R.id.psd_new)).getText().toString());
		((EditText) child.findViewById(R.id.psd_code)).setText("13911112222");
		((EditText) child.findViewById(R.id.psd_new_again)).setText("654321");
		child.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("密码错误，请重新输入", toast.getText().toString());
		assertEquals("", ChildBinding.readChildPhone(context));

		((EditText) child.findViewById(R.id.psd_new_again)).setText("123456");
		child.findViewById(R.id.subit).performClick();
		TestSupport.waitUntil(() -> shadowOf(child).peekNextStartedActivity() != null);
		assertEquals("13800000014", ChildBinding.readFamilyPhone(context));
		assertEquals("13911112222", ChildBinding.readChildPhone(context));

		Machine machine = Robolectric.buildActivity(Machine.class, shadowOf(child).getNextStartedActivity()).setup().get();
		ListView list = (ListView) machine.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		assertEquals("13911112222", DeviceManager.getInstance().getSavedDeviceId(context));
	}
}
