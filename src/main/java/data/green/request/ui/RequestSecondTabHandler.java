/*
 * When its load finishes, hands gradeTask to the request screen through setRequestData; the
 * incoming message is not read.
 */
package data.green.request.ui;

import General.net.ResultHandler;

import android.os.Message;

class RequestSecondTabHandler extends ResultHandler {
    final RequestActivity activity;

    RequestSecondTabHandler(RequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.setRequestData(activity.gradeTask);
    }
}
