package data.green.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import data.green.request2.R;
import stubserver.Store;
import testsupport.ChildPhone;
import testsupport.TestSupport;

/** Invitations: one SMS a friend and the invitation kept on the server, then the invitation log and a resend. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
	static final String PARENT = "13800000301";

	@Test
	public void friendsAreTextedAndListed() {
		new ChildPhone(PARENT, "");
		Context c = RuntimeEnvironment.getApplication();

		SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
		((EditText) send.findViewById(R.id.linkman)).setText("13700000001，13700000002,13700000001");
		send.findViewById(R.id.submit).performClick();
		TestSupport.waitUntil(send::isFinishing);
		assertEquals(2, Store.find("invites", "mpcode", PARENT).size());
		assertEquals(c.getString(R.string.invite_sendmsg), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

		InviteManager log = Robolectric.buildActivity(InviteManager.class).setup().get();
		ListView list = (ListView) log.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(log.listRequest.invites.get(0).mPhone.startsWith("1370000000"));

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> Store.find("invites", "mpcode", PARENT).size() == 3);
		TestSupport.waitForRequests();
	}
}
