/*
 * Shows a short toast for messages that carry a string resource id in arg1. Handler processes
 * messages on the looper it was created on.
 */
package data.green.droidwall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
		final BootBroadcast broadcast;
		private final Context context;

		ToastHandler(BootBroadcast broadcast, Context context) {
			this.broadcast = broadcast;
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// An arg1 of 0 means there is no text to show.
			if (msg.arg1 != 0) {
				Toast.makeText(context, msg.arg1, Toast.LENGTH_SHORT).show();
			}
		}
	}
