/*
 * Handles a successful publish. When the reply carries data, medalCount above zero sends a reload
 * broadcast and opens the medal screen; otherwise the new question's detail screen is opened.
 * Either way the publish screen is then finished. Without data nothing happens and the screen
 * stays open.
 */
package data.green.request.ui;

import General.Receiver.ActReceiver;
import General.net.ResultHandler;

import android.os.Message;

import data.green.request2.R;

import ground.tie.ui.MedalInfo;

class PublishSuccessHandler extends ResultHandler {
    final PublishProblemActivity activity;

    PublishSuccessHandler(PublishProblemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.publishRequest.data != null) {
            if (activity.publishRequest.data.medalCount > 0) {
                ActReceiver.sendReloadBroadcast(activity.hostActivity,
                        activity.hostActivity.getString(R.string.ground_pager_compass_student));
                MedalInfo.start(activity.hostActivity, activity.publishRequest.data.getMedalId());
            } else {
                ProblemDetailActivity.start(activity.hostActivity, activity.publishRequest.data.id);
            }
            activity.finish();
        }
    }
}
