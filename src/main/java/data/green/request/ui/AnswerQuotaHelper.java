package data.green.request.ui;

import General.preference.LongPreferenceStore;
import General.util.Logger;

import android.content.Context;

import data.green.db.DatabaseHelper;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.api.QuickAnswerRequest;
import data.green.request2.R;

/**
 * Static helper for answer quota tracking and answer ability checks.
 */
public class AnswerQuotaHelper {
    /** Maximum daily answers allowed */
    public static final int MAX_DAILY_ANSWERS = 3;
    /**
     * The stored value is dayKey times 10 plus the count, so one int holds both the day and the
     * count.
     */
    private static final String NUM_TODAY_KEY = "num_today";
    private static final String GRADES_INDEX_KEY = "grades_index";

    public static void setGradesIndex(Context context, int index) {
        new LongPreferenceStore(context, context.getPackageName()).putInt(GRADES_INDEX_KEY, index);
    }

    public static int getGradesIndex(Context context) {
        return new LongPreferenceStore(context, context.getPackageName()).getInt(GRADES_INDEX_KEY, 0);
    }

    /**
     * Increase and record today's answer quota by 1.
     * Resets counter if the stored day key differs from today's key.
     */
    public static void incrementTodayCount(Context context) {
        LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
        int stored = store.getInt(NUM_TODAY_KEY, 0);
        int dayKey = DatabaseHelper.toDayKey(System.currentTimeMillis());
        // A stale day, or a missing value of 0, starts the count again at 1.
        if (stored / 10 != dayKey) {
            stored = dayKey * 10 + 1;
        } else {
            // Once the count passes 9, the extra digit spills into the day part, so stored / 10 no
            // longer matches.
            stored++;
        }
        store.putInt(NUM_TODAY_KEY, stored);
    }

    /**
     * Get today's answer count. Returns 0 if the stored day key differs from today.
     */
    public static int getTodayCount(Context context) {
        LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
        int stored = store.getInt(NUM_TODAY_KEY, 0);
        int dayKey = DatabaseHelper.toDayKey(System.currentTimeMillis());
        if (stored / 10 == dayKey) {
            // This uses modulo by dayKey, not by 10. With stored 52 and dayKey 5 the result is 52
            // % 5 = 2.
            return stored % dayKey;
        }
        return 0;
    }

    /**
     * Check whether the current user can answer the given message.
     * Returns true if the user can answer; otherwise shows a warning toast.
     */
    public static boolean canAnswer(Context context, PushMessage message) {
        // Closed messages can always be opened.
        if (message.closed) {
            return true;
        }
        // A null answerer id simply does not match the current user.
        boolean isAnswerer = AppConfig.isTeacherMode() && AppConfig.userId.equals(message.answererId);
        boolean isAsker = !AppConfig.isTeacherMode() && message.uid.equals(AppConfig.userId);
        if (isAnswerer || isAsker) {
            return true;
        }
        // A teacher only sees the "in answer" toast when status is 1; other statuses and students
        // get different toasts.
        if (!AppConfig.isTeacherMode() || message.status != 1) {
            if (AppConfig.isTeacherMode()) {
                Logger.showToastResource(context, R.string.re_go_quick);
            } else {
                Logger.showToastResource(context, R.string.re_go_unscuess);
            }
            return false;
        }
        Logger.showToastResource(context, R.string.re_in_the_answer);
        return false;
    }

    /**
     * Attempt to take an answer. On a successful response, opens the problem detail
     * activity. Will handle various error cases with toasts.
     *
     * @param context the context
     * @param message the message to take
     * @return true if the take request was initiated, false otherwise
     */
    public static boolean tryRemoveAnswer(Context context, PushMessage message) {
        if (message.closed) {
            Logger.showToastResource(context, R.string.re_quick_unsucess);
            return false;
        }
        if (AppConfig.userId.equals(message.uid)) {
            Logger.showToastResource(context, R.string.re_quick_unmyself);
            return false;
        }
        // An answerer id only one character long still counts as not taken.
        if (message.answererId != null && message.answererId.length() > 1) {
            Logger.showToastResource(context, R.string.re_quick_unsucess);
            return false;
        }
        // Three give-ups a day: once they are used, no question is taken that day.
        if (3 - getTodayCount(context) <= 0) {
            Logger.showToastResource(context, R.string.re_del_answer_title);
            return false;
        }
        // Returns true as soon as the request starts; the detail screen opens only when the
        // response arrives.
        new QuickAnswerRequest(context, new OpenDetailHandler(context, message),
                message.id).connectionHttp(true);
        return true;
    }
}
