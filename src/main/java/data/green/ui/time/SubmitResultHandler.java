/*
 * Reports the outcome of the schedule submission: a null or empty result string shows the success
 * string resource as a toast, and any other string is shown as a short toast.
 */
package data.green.ui.time;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

class SubmitResultHandler extends ResultHandler {

    final TimeManagementActivity activity;

    SubmitResultHandler(TimeManagementActivity context) {
        activity = context;
    }

    @Override
    public void onMessage(Message msg) {
        String res = (String) msg.obj;
        if (res == null || res.length() <= 0) {
            Logger.showToastResource(activity.context, R.string.success);
        } else {
            Toast.makeText(activity.context, res, Toast.LENGTH_SHORT).show();
        }
    }

}
