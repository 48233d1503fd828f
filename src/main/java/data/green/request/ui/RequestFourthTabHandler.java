/*
 * When its load finishes, hands allTask to the request screen through setRequestData; the incoming
 * message is not read.
 */
package data.green.request.ui;

import General.net.ResultHandler;

import android.os.Message;

class RequestFourthTabHandler extends ResultHandler {
    final RequestActivity activity;

    RequestFourthTabHandler(RequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.setRequestData(activity.allTask);
    }
}
