/*
 * Registers a repeating wall-clock alarm that fires UPushKeepReceiver's keep-alive intent every
 * ten seconds, starting at once.
 */
package app.general.lib;

import android.app.AlarmManager;
import android.content.Context;

public class KeepAliveScheduler {
    public static final long INTERVAL_MILLIS = 10 * 1000;
    public Context context;

    public KeepAliveScheduler(Context context) {
        this.context = context;
    }

    public void schedule() {
        AlarmManager mAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC does not wake the device, so alarms that come due during sleep are delivered after
        // wake-up.
        mAlarm.setRepeating(
                AlarmManager.RTC,
                System.currentTimeMillis(),
                INTERVAL_MILLIS,
                UPushKeepReceiver.createKeepAliveIntent(context)
        );
    }
}
