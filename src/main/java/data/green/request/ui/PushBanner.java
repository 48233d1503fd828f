/*
 * Shows a push banner with a spinning search view and a count badge, and polls a push request on a
 * one-shot timer. showPush stores the request id, reveals the banner and arms the timer. PollTask
 * then posts to PollHandler, which sends the request, and PushTimerHandler handles the reply by
 * updating the badge and re-arming the timer. Each re-arm goes through nextDelay, so the wait
 * grows as polls repeat. After each startTimer, only the first stopTimer call cancels anything.
 */
package data.green.request.ui;

import General.View.SearchView;
import General.util.FeedbackUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import data.green.request2.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通知横幅控制器，展示推送数量并定时轮询刷新。
 */
public class PushBanner implements View.OnTouchListener {
    private static final long TIMEOUT_MS = 4000;
    private static final long RETRY_STEP = 3;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    private Timer timer;
    private TimerTask timerTask;
    private SearchView searchView;
    private FrameLayout pushLayout;
    Activity activity;
    private int state = STATE_IDLE;
    private int retryCount = 0;

    /**
     * Last push count seen by PushTimerHandler. It starts at 0, so a first reply with a nonzero
     * count also plays sound and vibration.
     */
    int lastCount;
    data.green.request.api.RequestInfoRequest pushService;
    final Handler handler = new PollHandler(this);
    private TextView badgeText;

    public PushBanner(Activity activity) {
        this.activity = activity;
        pushLayout = (FrameLayout) activity.findViewById(R.id.push_fl);
        searchView = (SearchView) activity.findViewById(R.id.searchview);
        searchView.setWillNotDraw(false);
        pushLayout.setOnTouchListener(this);
        if (badgeText == null) {
            badgeText = (TextView) activity.findViewById(R.id.pushnum);
        }
        // The push service is created only when AppConfig reports no login. While it is null,
        // showPush returns early and no polling starts.
        if (!data.green.request.model.AppConfig.isLogin()) {
            pushService = new data.green.request.api.RequestInfoRequest(activity, new PushTimerHandler(this, activity));
        }
    }

    /**
     * 计算下一次轮询的延迟，每调用三次递增一次。
     */
    public long nextDelay() {
        // retryCount only grows, and the division is integer division. Calls 1–2 give 4000 ms,
        // calls 3–5 give 8000 ms (3/3+1=2), and calls 6–8 give 12000 ms.
        retryCount++;
        return TIMEOUT_MS * (retryCount / RETRY_STEP + 1);
    }

    /**
     * 更新徽章显示的数量。
     */
    public void updateBadge() {
        badgeText.setText(new StringBuilder(String.valueOf(pushService.result.pushCount)).toString());
    }

    /**
     * 展示具体推送横幅并启动轮询。
     */
    public void showPush(data.green.request.model.PushMessage pushMessage) {
        // Skips a null message, a missing service, or a message whose answererId is longer than
        // one character.
        if (pushService == null || pushMessage == null || (pushMessage.answererId != null && pushMessage.answererId.length() > 1)) {
            return;
        }
        pushService.setRequestId(pushMessage.id);
        pushLayout.setVisibility(View.VISIBLE);
        searchView.setSpinning(true);
        FeedbackUtils.playDefaultSound(activity);
        FeedbackUtils.vibrate2(activity);
        // Cancelling first ensures a repeated push leaves only one scheduled poll.
        stopTimer();
        startTimer();
    }

    /**
     * 收起横幅并停止轮询。
     */
    public void hidePush() {
        stopTimer();
        pushLayout.setVisibility(View.GONE);
        searchView.setSpinning(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 拦截横幅上的触摸事件，不向下传递。
        return true;
    }

    /**
     * 处理返回键：若横幅可见则弹出确认框，确认后退出。
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back is consumed only while the banner is visible; returning false lets the caller
        // handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushLayout.getVisibility() == View.VISIBLE) {
            ExitConfirmListener listener = new ExitConfirmListener(this);
            General.View.DialogHelper.createDialog(activity, activity.getString(R.string.re_type_default), activity.getString(R.string.re_cancel_wait), listener, null).show();
            return true;
        }
        return false;
    }

    /**
     * 启动轮询任务。
     */
    public void startTimer() {
        // Resets state to idle so the next stopTimer may cancel this timer. Each start schedules a
        // single run, not a repeating one.
        state = STATE_IDLE;
        timer = new Timer();
        timerTask = new PollTask(this);
        timer.schedule(timerTask, nextDelay());
    }

    /**
     * 停止轮询任务。
     */
    public void stopTimer() {
        if (state == STATE_IDLE) {
            state = STATE_ACTIVE;
            if (timerTask != null)
                timerTask.cancel();
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
    }

}
