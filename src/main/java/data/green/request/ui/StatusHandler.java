/*
 * On any status reply, writes the search request's joined languages into the result text view of
 * the AZ screen.
 */
package data.green.request.ui;

import android.os.Message;

/**
 * 状态回调处理
 *
 */
class StatusHandler extends General.net.ResultHandler {
    final AZActivity activity;

    StatusHandler(AZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.resultText.setText(activity.searchRequest.joinLanguages());
    }
}
