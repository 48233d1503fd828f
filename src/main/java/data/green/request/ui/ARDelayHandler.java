/*
 * Result handler bound to a HomeARActivity whose onMessage callback ignores every message it
 * receives.
 */
package data.green.request.ui;

import android.os.Message;

class ARDelayHandler extends General.net.ResultHandler {
    final HomeARActivity activity;

    ARDelayHandler(HomeARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
