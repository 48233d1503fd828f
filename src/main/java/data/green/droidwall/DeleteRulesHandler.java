/*
 * Clears the live firewall rules and then the saved rules, and shows a toast only when both steps
 * succeed. The message contents are ignored.
 */
package data.green.droidwall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class DeleteRulesHandler extends Handler {
		private final Context context;

		DeleteRulesHandler(Context c) {
			context = c;
		}

		public void handleMessage(Message msg) {
			// The && stops early, so if clearing the rules fails, the saved rules are kept and no
			// toast is shown.
			if (FirewallController.clearRules(context, true)
					&& FirewallController.removeSavedRules(context, true)) {
				Toast.makeText(context, R.string.rules_deleted,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
