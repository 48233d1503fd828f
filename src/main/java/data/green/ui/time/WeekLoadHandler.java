/*
 * Handles the week list load result. A null or empty result string takes the loaded schedules,
 * binds the day buttons and shows today's hours; any other string is shown as a toast.
 */
package data.green.ui.time;

import General.net.ResultHandler;

import android.os.Message;
import android.widget.Toast;

import java.util.Calendar;

class WeekLoadHandler extends ResultHandler {

    final TimeManagementActivity activity;

    WeekLoadHandler(TimeManagementActivity context) {
        activity = context;
    }

    @Override
    public void onMessage(Message msg) {
        String res = (String) msg.obj;
        if (res == null || res.length() <= 0) {
            activity.weeksByDay = activity.weekListRequest.schedules;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            // The buttons must be bound first because selectDay highlights one of them and reads
            // the check boxes.
            activity.bindDayButtons();
            activity.selectDay(day);
        } else {
            Toast.makeText(activity.context, res, Toast.LENGTH_SHORT).show();
        }
    }

}
