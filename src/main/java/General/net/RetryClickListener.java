/*
 * Retry-button handler that restarts the owning process's request, passing true to connectionHttp
 * when that process currently holds a dialog and false otherwise.
 */
package General.net;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final MessageHandler2 handler;
	
	RetryClickListener (MessageHandler2 handler){
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler.owner.getDialog() != null) {
			handler.owner.connector.connectionHttp(true);
		} else {
			handler.owner.connector.connectionHttp(false);
		}
	}
}
