/*
 * Reply handler for the banner's push request. Sound and vibration fire only when the returned
 * pushCount differs from the stored lastCount, which is then updated. On every reply it refreshes
 * the badge and re-arms the one-shot timer, with a longer delay from nextDelay.
 */
package data.green.request.ui;

import General.util.FeedbackUtils;

import android.app.Activity;
import android.os.Message;

/**
 * 推送请求回调：数量变化时提示，更新徽章并重新开始轮询。
 */
class PushTimerHandler extends General.net.ResultHandler {
    final PushBanner owner;
    private final Activity activity;

    PushTimerHandler(PushBanner owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (owner.lastCount != owner.pushService.result.pushCount) {
            owner.lastCount = owner.pushService.result.pushCount;
            FeedbackUtils.playDefaultSound(activity);
            FeedbackUtils.vibrate2(activity);
        }
        owner.updateBadge();
        owner.stopTimer();
        owner.startTimer();
    }
}
