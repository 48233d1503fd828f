package data.green.droidwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * At boot, turns the firewall back on when it was enabled.
 */
public class BootBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && FirewallController.isEnabled(context)) {
			new EnableFirewallThread(this, context, new ToastHandler(this, context)).start();
		}
	}
}
