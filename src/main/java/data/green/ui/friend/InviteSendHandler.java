/*
 * Reports the result of a resend from the invite log. A non-empty error string in msg.obj is shown
 * as a short toast; otherwise the invite_sucess message is shown and the screen stays open.
 */
package data.green.ui.friend;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class InviteSendHandler extends ResultHandler {

	final InviteManager activity;

	InviteSendHandler(InviteManager activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		String error = (String) msg.obj;
		if (error != null && error.length() > 0) {
			Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
		} else {
			
			Logger.showToastResource(activity, R.string.invite_sucess);
		}

	}

}
