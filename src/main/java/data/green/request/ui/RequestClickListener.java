/*
 * Starts the AR scanner from the request screen. Users in the parent role get an error toast
 * instead. The role is read from AppConfig on each click, so a change takes effect on the next
 * tap.
 */
package data.green.request.ui;

import General.util.Logger;

import android.view.View;

import data.green.request.model.AppConfig;
import data.green.request2.R;

class RequestClickListener implements View.OnClickListener {
    final RequestActivity activity;

    RequestClickListener(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isParentRole()) {
            Logger.showToastResource(activity.hostActivity, R.string.re_error_parents);
        } else {
            ARScanner.startScanner(activity.hostActivity, false);
        }
    }
}
