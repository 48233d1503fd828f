/*
 * Keeps a HomeARActivity reference for a result handler whose onMessage does nothing with any
 * message.
 */
package data.green.request.ui;

import android.os.Message;

class ARStatusHandler extends General.net.ResultHandler {
    final HomeARActivity activity;

    ARStatusHandler(HomeARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
