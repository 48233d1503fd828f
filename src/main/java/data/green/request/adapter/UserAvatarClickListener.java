/*
 * Opens the profile screen of the user who posted a request, by passing the adapter's context and
 * the message's uid to MyInfo.start.
 */
package data.green.request.adapter;

import android.view.View;

import data.green.request.model.PushMessage;
import data.green.profile.ui.my.MyInfo;

class UserAvatarClickListener implements View.OnClickListener {

	private final PushMessage message;
	final RequestListAdapter adapter;
	
	UserAvatarClickListener(RequestListAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		MyInfo.start(adapter.context, message.uid);
	}

}
