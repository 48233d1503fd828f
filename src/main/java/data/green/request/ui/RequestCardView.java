/*
 * Drives a home-screen card with two faces: today's request count and the details of a single
 * request. For answerers, the constructor starts a today-list request whose handler writes the
 * total. Other roles have both faces and the request frame hidden, and parents also lose the
 * request row. showItem fills the detail face from a PushMessage and arms a timer; the timer task
 * posts to timerHandler, which restores the count face on the handler's thread and stops the
 * timer. Clicks route to the list, the scanner or an accept dialog whose buttons both end on
 * showTodayCard.
 */
package data.green.request.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.green.request.api.TodayRequestList;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request2.R;

import General.net.ImageDisplayer;
import General.util.DateFormatUtils;
import General.util.FeedbackUtils;
import General.util.Logger;
import General.View.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Card showing today's request count, or the details of one request
 * which falls back to the count after a minute.
 */
public class RequestCardView implements View.OnClickListener {
    /**
     * Package-visible so ProblemPhotoClickListener and ConfirmAcceptListener can reach the
     * activity through the card.
     */
    Activity activity;

    // card layout design
    private LinearLayout todayLayout;
    /**
     * Count text, written by refreshTodayCount from the today task's total.
     */
    private TextView todayNumView;

    /**
     * Detail face, toggled against todayLayout by showItem and showTodayCard so that at most one
     * of the two is visible.
     */
    private LinearLayout newRequestLayout;

    /**
     * Request row; its click is routed by role in onClick.
     */
    private RelativeLayout reLayout;
    private ImageView reLine;
    private FrameLayout reFrame;
    private TextView reText;

    /**
     * Detail views are looked up on the first showItem and cached afterwards.
     */
    private ImageView iconView;
    private TextView nameView;
    private TextView typeView;
    private TextView isNewView;

    private TextView messageView;
    private ImageView picView;

    private TextView gradeView;
    private TextView dateView;
    private TextView commentNumView;
    private TextView moneyView;
    private TextView answerTypeView;

    /**
     * Avatar and request-picture loaders, built with different drawables.
     */
    private ImageDisplayer userIconLoader = null;
    private ImageDisplayer noPhotoLoader = null;

    public RequestCardView(Activity activity) {
        this.activity = activity;

        // layout
        todayLayout = (LinearLayout) activity.findViewById(R.id.today);
        // All three clickable areas report to this class's onClick, which tells them apart by view
        // identity.
        todayLayout.setOnClickListener(this);
        if (todayNumView == null) {
            todayNumView = (TextView) activity.findViewById(R.id.todaynum);
        }

        reFrame = (FrameLayout) activity.findViewById(R.id.re_fl);
        reLine = (ImageView) activity.findViewById(R.id.re_line);
        reText = (TextView) activity.findViewById(R.id.re_txt);

        newRequestLayout = (LinearLayout) activity.findViewById(R.id.new_request_ll);
        newRequestLayout.setOnClickListener(this);
        
        reLayout = (RelativeLayout) activity.findViewById(R.id.re);
        reLayout.setOnClickListener(this);

        // icon loader
        userIconLoader = new ImageDisplayer(activity, R.drawable.usericon);
        noPhotoLoader = new ImageDisplayer(activity, R.drawable.view_no_photo);

        // update card layout
        todayLayout.setVisibility(View.VISIBLE);
        // Starts on the count face; the role checks below may hide it again.
        newRequestLayout.setVisibility(View.GONE);

        // Only answerers fetch today's total; the reply reaches CardTotalHandler, which calls
        // refreshTodayCount.
        if (AppConfig.isAnswerer()) {
            todayTask = new TodayRequestList(activity, new CardTotalHandler(this));
            todayTask.connectionHttp(false);
            reText.setText(R.string.re_btn_request_s);

        } else {
            // Non-answerers see neither face nor the request frame.
            todayLayout.setVisibility(View.GONE);
            newRequestLayout.setVisibility(View.GONE);
            reFrame.setVisibility(View.GONE);
        }

        if (AppConfig.isParent()) { // 家長
            // Parents additionally lose the request row and the reLine image.
            reLayout.setVisibility(View.GONE);
            reLine.setVisibility(View.GONE);
        }
    }

    /**
     * Created in the constructor only for answerers; showItem and refreshTodayCount use it, so
     * both expect an answerer card.
     */
    public TodayRequestList todayTask;

    /**
     * Called from CardTotalHandler after the today request replies; mTotal is shown as plain text.
     */
    public void refreshTodayCount() {
        todayNumView.setText(todayTask.mTotal + "");
    }

    // ---------------------------------------------------------------------------------
    // update card
    // ---------------------------------------------------------------------------------
    PushMessage selectedItem;

    /**
     * A null item is ignored. For a real item, it plays a sound, vibrates, refreshes today's
     * total, switches to the detail face, fills it and rearms the timer.
     */
    public void showItem(PushMessage item) {
        if (item != null) {

            FeedbackUtils.playDefaultSound(activity);
            FeedbackUtils.vibrate2(activity);

            // Refreshes the total in the background, so the count face is current when the card
            // falls back.
            todayTask.connectionHttp(false);

            todayLayout.setVisibility(View.GONE);
            newRequestLayout.setVisibility(View.VISIBLE);
            // Kept for the accept dialog; ConfirmAcceptListener passes it to AnswerQuotaHelper.
            selectedItem = item;

            // Each lookup runs once; later calls reuse the cached view.
            if (iconView == null) {
                iconView = (ImageView) activity.findViewById(R.id.icon);
            }

            if (nameView == null) {
                nameView = (TextView) activity.findViewById(R.id.name);
            }

            if (typeView == null) {
                typeView = (TextView) activity.findViewById(R.id.type);
            }

            if (isNewView == null) {
                isNewView = (TextView) activity.findViewById(R.id.isnew);
            }

            if (messageView == null) {
                messageView = (TextView) activity.findViewById(R.id.message);
            }

            if (picView == null) {
                picView = (ImageView) activity.findViewById(R.id.pic);
            }

            if (gradeView == null) {
                gradeView = (TextView) activity.findViewById(R.id.grade);
            }

            if (dateView == null) {
                dateView = (TextView) activity.findViewById(R.id.date);
            }

            if (commentNumView == null) {
                commentNumView = (TextView) activity.findViewById(R.id.commentnum);
            }

            if (moneyView == null) {
                moneyView = (TextView) activity.findViewById(R.id.moneynum);
            }

            if (answerTypeView == null) {
                answerTypeView = (TextView) activity.findViewById(R.id.answertype);
            }

            // user icon
            userIconLoader.displayImage(item.iconUrl, iconView);

            nameView.setText(item.userName);
            typeView.setVisibility(View.VISIBLE);
            // Status 0 enables the answer button and makes it clickable; 1 and 2 disable it, and 2
            // also disables the comment count. Other values leave the previous item's settings in
            // place.
            if (item.status == 0) {

                commentNumView.setEnabled(true);
                answerTypeView.setEnabled(true);
                // This branch is the only one that registers a click listener on the answer
                // button.
                answerTypeView.setOnClickListener(this);

                typeView.setBackgroundResource(R.drawable.re_type);
                typeView.setText(R.string.re_type_default);
                answerTypeView.setText(R.string.re_btn_request);

            } else if (item.status == 1) {
                commentNumView.setEnabled(true);
                answerTypeView.setEnabled(false);

                typeView.setBackgroundResource(R.drawable.re_type_ing);
                typeView.setText(R.string.re_type_ing);
                answerTypeView.setText(R.string.re_type_ing);

            } else if (item.status == 2) {
                commentNumView.setEnabled(false);
                answerTypeView.setEnabled(false);

                typeView.setBackgroundResource(R.drawable.re_type_sucess);
                typeView.setText(R.string.re_type_sucess);
                answerTypeView.setText(R.string.re_type_sucess);
            }

            messageView.setText(item.content);

            // photo
            if (item.picUrl != null && item.picUrl.length() > 1) {
                // This branch needs a picUrl longer than one character; a one-character URL hides
                // the picture.
                picView.setVisibility(View.VISIBLE);
                noPhotoLoader.displayImage(item.picUrl, picView);
            } else {
                picView.setVisibility(View.GONE);
            }

            // The listener is attached even when the picture is hidden; it checks the URL again
            // when clicked.
            if (picView != null) {
                ProblemPhotoClickListener listener = new ProblemPhotoClickListener(this, item);
                picView.setOnClickListener(listener);
            }

            gradeView.setText(item.grade);
            dateView.setText(DateFormatUtils.formatTimestamp(item.time));
            commentNumView.setText(item.commentCount + "");

            // With a bonus the text reads like 5+2 for money 5 and bonusMoney 2; without one it is
            // just 5.
            if (item.bonusMoney > 0) {
                moneyView.setText(item.money + "+" + item.bonusMoney);
            } else {
                moneyView.setText(item.money + "");
            }
            commentNumView.setText(item.commentCount+"");

            if (item.isNew) {
                isNewView.setVisibility(View.VISIBLE);
            } else {
                isNewView.setVisibility(View.GONE);
            }

            // auto hide card
            stopTimer();
            // The preceding stopTimer cancels any timer left from an earlier item, so only the
            // latest item's countdown can reset the card.
            startTimer();
        }
    }

    /**
     * Shows the count face and hides the detail face; called by the timer handler, both dialog
     * buttons and a click on the count.
     */
    public void showTodayCard() {
        todayLayout.setVisibility(View.VISIBLE);
        newRequestLayout.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------------------
    // task timer
    // ---------------------------------------------------------------------------------
    private static final int STATE_ACTIVE = 1;
    /**
     * startTimer sets IDLE, and stopTimer acts only while IDLE and then sets ACTIVE, so a second
     * stopTimer with no start in between does nothing.
     */
    private static final int STATE_IDLE = 0;
    /**
     * Delay passed to Timer.schedule; the task fires once, not repeatedly.
     */
    private static final long TIMER_DELAY_MS = 60000;

    private TimerTask timerTask;
    /**
     * Each start makes a new Timer with its own thread, and stop cancels it and drops the
     * reference.
     */
    private Timer timer;
    private int state = STATE_IDLE;

    // schedule a task executed in main thread
    final Handler timerHandler = new CardTimerHandler(this);

    /**
     * Schedules a single CardRefreshTask run after TIMER_DELAY_MS on a fresh timer; showItem
     * cancels the old timer first through stopTimer.
     */
    public void startTimer() {
        state = STATE_IDLE;
        timer = new Timer();
        timerTask = new CardRefreshTask(this);

        timer.schedule(timerTask, TIMER_DELAY_MS);
    }

    /**
     * Cancels both the pending task and the timer's thread; TimerTask.cancel on an already
     * cancelled task simply returns false.
     */
    public void stopTimer() {
        if (state == STATE_IDLE) {
            state = STATE_ACTIVE;

            if (timerTask != null) {
                timerTask.cancel();
            }

            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
    }

    // -----------------------------------------------------------------------------------------------
    // on click
    // -----------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Request row: answerers viewing a request get the accept dialog, other answerers open
        // today's list, parents get an error toast and the remaining non-answerers open the
        // scanner.
        if (v == reLayout) {
            if (AppConfig.isAnswerer() && newRequestLayout.getVisibility() == View.VISIBLE) {
                // answerTypeView is already set here, because the detail face only becomes visible
                // after showItem has looked it up.
                onClick(answerTypeView);
            } else if (!AppConfig.isAnswerer()) {
                if (AppConfig.isParent()) { // 家長
                    Logger.showToastResource(activity, R.string.re_error_parents);
                } else {
                    ARScanner.startScanner(activity, false);
                }
            } else if (AppConfig.isAnswerer()) {
                RequestActivity.showToday(activity);
            }
        } else if (v == todayLayout) {
            // Opens the full list of today's requests and resets the card to the count face.
            RequestActivity.showToday(activity);
            showTodayCard();

        } else if (v == newRequestLayout || v == answerTypeView) {
            // Both buttons end on showTodayCard; accept first passes selectedItem to
            // AnswerQuotaHelper.
            ConfirmAcceptListener accept = new ConfirmAcceptListener(this);
            DialogCancelListener cancel = new DialogCancelListener(this);

            DialogHelper.createDialog(activity, activity.getString(R.string.re_home), activity.getString(R.string.re_quest_ok_info), activity.getString(R.string.alt_define), accept, activity.getString(R.string.re_quest_ok_info_cancel), cancel).show();
        }
    }
}
