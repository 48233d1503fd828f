/*
 * Enables the firewall on a background thread. On failure, it posts an error message to the given
 * handler and records the firewall as disabled.
 */
package data.green.droidwall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import data.green.request2.R;

class EnableFirewallThread extends Thread {
		final BootBroadcast broadcast;
		private final Context context;
		private final Handler handler;

		EnableFirewallThread(BootBroadcast b, Context c, Handler h) {
			broadcast = b;
			context = c;
			handler = h;
		}

		public void run() {
			if (!FirewallController.enableFirewall(context, false)) {
				final Message msg = new Message();
				// arg1 carries a string resource id, which a handler like ToastHandler can show.
				msg.arg1 = R.string.toast_error_enabling;
				handler.sendMessage(msg);
				FirewallController.setEnabled(context, false);
			}
		}
	}
