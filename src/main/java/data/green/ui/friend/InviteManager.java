/*
 * Screen showing the invite log and letting the user resend an invite. onCreate starts an
 * InviteInfoRequest, and on success its InviteListHandler calls showInvites, which binds the
 * request to the adapter. Tapping a row stores that invite as the only selected one and opens a
 * confirm dialog. ResendConfirmListener then texts it and sends it through sendRequest, and
 * InviteSendHandler reports that result.
 */
package data.green.ui.friend;

import General.util.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import data.green.app.SoftHeadController;
import data.green.base.InviteBase;
import data.green.child.InviteFriendRequest;
import data.green.child.InviteInfoRequest;
import data.green.request2.R;

import java.util.ArrayList;

public class InviteManager extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private InviteListAdapter adapter;
	/**
	 * Set from listRequest.invites by InviteListHandler; onItemClick indexes into it.
	 */
	ArrayList<InviteBase> invites = new ArrayList<InviteBase>();
	/**
	 * Holds the invite chosen for resending, which ResendConfirmListener reads.
	 */
	ArrayList<InviteBase> selectedInvites = new ArrayList<InviteBase>();
	Context context;

	InviteInfoRequest listRequest;
	InviteFriendRequest sendRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_log_group);
		context = this;
		SoftHeadController head = new SoftHeadController(this,
				R.string.name_invite_log);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listRequest = new InviteInfoRequest(this, new InviteListHandler(this));
		listRequest.connectionHttp(true);
		sendRequest = new InviteFriendRequest(this,
				new InviteSendHandler(this));
	}

	public void showInvites() {
		// The adapter is built once; later results only rebind it.
		if (adapter == null) {
			adapter = new InviteListAdapter(context, listView);
		}
		adapter.bindData(listRequest);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int index = position - listView.getHeaderViewsCount();
		// Taps on the header give a negative index, which is skipped here because invites.get
		// would throw on it.
		if (index >= 0 && index < invites.size()) {
			InviteBase invite = invites.get(index);
			selectedInvites.clear();
			selectedInvites.add(invite);
			String title = getResources().getString(R.string.name_invite);
			String msg = getResources().getString(
					R.string.invite_sendmsg_again);
			ResendConfirmListener listener = new ResendConfirmListener(this);
			DialogUtils.showConfirmDialog(context, title, msg, listener);

		}

	}

}
