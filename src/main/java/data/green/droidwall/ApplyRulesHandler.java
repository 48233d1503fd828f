package data.green.droidwall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

/**
 * Applies the rules set on the firewall when it is enabled, else saves them, then closes the
 * progress dialog.
 */
class ApplyRulesHandler extends Handler {
	private final boolean enabled;
	private final ProgressDialog progress;
	private final Context context;

	ApplyRulesHandler(boolean enabled, ProgressDialog progress, Context context) {
		this.enabled = enabled;
		this.progress = progress;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (enabled) {
			if (!FirewallController.applyRules(context, true)) {
				Toast.makeText(context, R.string.toast_error_enabling, Toast.LENGTH_SHORT).show();
				FirewallController.setEnabled(context, false);
			}
		} else {
			FirewallController.saveRules(context);
		}
		progress.dismiss();
	}
}
