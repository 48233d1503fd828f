/*
 * Handles the invite list result. A non-empty error string in msg.obj is shown as a short toast;
 * otherwise the activity takes the request's invites and rebinds the list through showInvites.
 */
package data.green.ui.friend;

import General.net.ResultHandler;

import android.os.Message;
import android.widget.Toast;

class InviteListHandler extends ResultHandler {

	final InviteManager activity;

	InviteListHandler(InviteManager activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		String error = (String) msg.obj;

		if (error != null && error.length() > 0) {
			Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
		} else {
			activity.invites = activity.listRequest.invites;
			activity.showInvites();
		}

	}

}
