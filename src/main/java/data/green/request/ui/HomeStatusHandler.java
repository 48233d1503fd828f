/*
 * Result handler holding a HomeActivity reference; its onMessage callback ignores every result
 * message delivered.
 */
package data.green.request.ui;

import android.os.Message;

class HomeStatusHandler extends General.net.ResultHandler {
    final HomeActivity activity;

    HomeStatusHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
