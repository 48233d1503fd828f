/*
 * Confirm action for resending from the invite log. For every selected invite it sends the
 * invite_sendmsg text by SMS, then passes the same list to sendRequest and starts it.
 * InviteSendHandler reports the result.
 */
package data.green.ui.friend;

import General.util.IntentUtils;

import android.content.DialogInterface;

import data.green.request2.R;

class ResendConfirmListener implements DialogInterface.OnClickListener {

	final InviteManager activity;

	ResendConfirmListener(InviteManager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String msg = activity.context.getResources().getString(
				R.string.invite_sendmsg);
		for (int i = 0; i < activity.selectedInvites.size(); i++) {
			String phone = activity.selectedInvites.get(i).mPhone;
			IntentUtils.sendSms(phone, msg);
		}

		activity.sendRequest.setInvites(activity.selectedInvites);
		activity.sendRequest.connectionHttp(true);
	}

}
