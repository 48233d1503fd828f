/*
 * Dialog-button handler that starts the Intent it was built with, using the context captured when
 * the dialog was created; the clicked dialog and button are ignored.
 */
package General.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class StartActivityClickListener implements DialogInterface.OnClickListener {
	final MessageHandler2 handler;
	private final Context context;
	private final Intent intent;
	
	StartActivityClickListener (MessageHandler2 handler, Context context, Intent intent){
		this.handler = handler;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(intent);
	}

}
