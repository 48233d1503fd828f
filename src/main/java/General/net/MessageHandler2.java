/*
 * Turns messages posted by HttpProcess.sendMessage into dialogs. The what field selects an OK-only
 * alert (2), a retry/cancel confirm (1), or an OK alert whose button starts the Intent carried in
 * obj (3); the text comes from the "message" key.
 */
package General.net;

import General.View.DialogHelper;
import app.general.lib.res.Messages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class MessageHandler2 extends Handler {
	final HttpProcess owner;
	
	MessageHandler2 (HttpProcess owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive after the request has lost its context are dropped, because every
		// dialog here needs a context.
		if (owner.connector == null || owner.connector.getContext() == null) {
			return;
		}
		Bundle bundle = msg.getData();
		if (bundle == null) {
			return;
		}
		
		String message = bundle.getString("message");
		Context context = owner.connector.getContext();
		String title = context.getString(Messages.title);
		
		switch (msg.what) {
		case 2: // alert
			DialogHelper.createDialog(context, title, message, context.getString(Messages.ok)).show();
			break;
			
		case HttpProcess.MODE_CONFIRM:
			String ok = context.getString(Messages.retry);
			String cancel =context.getString(Messages.cancel);
			// Only the retry button gets a listener here; RetryClickListener reconnects the owning
			// request.
			DialogHelper.createDialog(context, title, message, ok, new RetryClickListener(this), cancel).show();
			break;
			
		case 3: // alert that starts an activity
			Intent intent = (Intent) msg.obj;
			// Mode 3 without an Intent shows nothing; sendMessage callers reach mode 3 only
			// through showMessageWithIntent with a non-null Intent.
			if (intent != null) {
				DialogInterface.OnClickListener listener = new StartActivityClickListener(this, context, intent);
				DialogHelper.createDialog(context, title, message, context.getString(Messages.ok), listener).show();
			}
			break;
		}
	}
}
