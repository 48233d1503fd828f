/*
 * On any result message, opens the compass screen, logs the user out through AppConfig, then
 * finishes the activity that created the handler.
 */
package data.green.request.ui;

import android.app.Activity;
import android.os.Message;

import ground.tie.ui.home.CompassActivity;

class CompassHandler extends General.net.ResultHandler {
    private final Activity activity;

    CompassHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        CompassActivity.start(activity, 0);
        data.green.request.model.AppConfig.logout(activity);
        activity.finish();
    }
}
