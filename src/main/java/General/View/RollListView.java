package General.View;

import General.util.Logger;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import app.general.lib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ListView that rolls vertically with a specified delay.
 * If the list view is touched (tapped or scrolled),
 * the rolling stops, and restarts after a click or drag.
 */
public class RollListView extends android.widget.ListView implements GestureDetector.OnGestureListener,
        View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * pauseRolling() and resumeRolling() only flip this flag; the timer keeps running and the task
     * is what reads it.
     */
    boolean touching; // tracks whether the ListView is being tapped or scrolled
    private final static int MODE_RUN = 0;
    private final static int MODE_IDLE = 1;
    /**
     * MODE_STOP shares the value 1 with MODE_IDLE, so a stopped view counts as idle and a click or
     * fling ends up calling startRolling() again.
     */
    private final static int MODE_STOP = 1;
    private final static int MODE_PAUSE = 2;

    private boolean flinging;

    /**
     * Used as both the first delay and the period of the timer; it is replaced by the styled
     * attribute in the three-argument constructor.
     */
    private int rollDelay = 50; // ms between itervals

    int rollState = MODE_RUN; // current state: run, idle, stop, pause
    private TimerTask rollTask;
    private Timer rollTimer;

    private GestureDetector gestureDetector;
    final Handler handler = new RollListHandler(RollListView.this);
    private OnItemClickListener itemClickListener;
    private OnScrollListener scrollListener;
    private OnTouchListener touchListener;

    /**
     * Creates a new view with default options
     */
    public RollListView(Context context) {
        this(context, null);
    }

    /**
     * Creates a new view using the specified attributes
     */
    public RollListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Creates a new view using the specified attributes and default style
     */
    public RollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollListView,
                defStyle, R.style.Theme_General_RollList);
        // Index 0 is the first entry of the RollListView styleable; 50 ms applies when the
        // attribute is not set.
        rollDelay = a.getInt(0, 50);
        a.recycle();

        gestureDetector = new GestureDetector(this);
        // The listeners are registered on super because the overrides below only store the
        // caller's listener, so this view sees every event first and passes it on.
        super.setOnScrollListener(this);
        super.setOnItemClickListener(this);
        super.setOnTouchListener(this);
        // Rolling starts as soon as the view is built, before it is attached or has an adapter.
        startRolling();
    }

    /**
     * Set the interval between rolls
     */
    public void setRollDelay(int millis) {
        // Stops first so the old timer is cancelled before a new one is scheduled with the new
        // period.
        stopRolling();
        rollDelay = millis;
        startRolling();
    }

    public int getRollDelay() {
        return rollDelay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rollState == MODE_RUN && rollTimer == null)
            startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        int state = rollState;
        stopRolling();
        rollState = state;
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Pause the scrolling (e.g. on touch interaction)
     */
    public void pauseRolling() {
        touching = true;
    }

    /**
     * Continue the scrolling after it was paused.
     * This will ONLY resume if the scrolling was paused - it will not call startRolling()!
     */
    public void resumeRolling() {
        touching = false;
    }

    /**
     * Start (i.e. resume) the scrolling with the current settings
     */
    public void startRolling() {
        rollState = MODE_RUN;
        // A new Timer is made on every call; any previous one is cancelled first.
        if (rollTimer != null)
            rollTimer.cancel();
        rollTimer = new Timer();
        rollTask = new RollListTimerTask(this);
        rollTimer.schedule(rollTask, rollDelay, rollDelay);
    }

    /**
     * Stop the scrolling. This cancels the currently running scroll
     */
    public void stopRolling() {
        rollState = MODE_STOP;
        if (rollTask != null)
            rollTask.cancel();
        if (rollTimer != null)
            rollTimer.cancel();
        // rollTask is left set; cancelling an already cancelled task again in a later stop is
        // harmless.
        rollTimer = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(parent, view, position, id);
        // A click counts as the end of the touch, so rolling may restart.
        touching = false;
        if (rollState == MODE_IDLE)
            startRolling();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null)
            touchListener.onTouch(v, event);
        // The outer listener's return value is dropped; only the gesture detector decides whether
        // the event is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.logClass(RollListView.class, "MotionEvent.ACTION_DOWN");
        // Any finger down stops the rolling until a tap, long press or settled fling clears the
        // flag.
        touching = true;
        flinging = false;
        // Returning false from these gesture callbacks lets the ListView keep handling its own
        // scrolling and clicks.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.logClass(RollListView.class, "onFling +velocityY:" + velocityY);
        flinging = true;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        Logger.logClass(RollListView.class, "onScroll +distanceY:" + distanceY);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.logClass(RollListView.class, "MotionEvent.ACTION_UP");
        touching = false;
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        switch (scrollState) {
            // once the last item is fully visible, jump back to the first one
            case OnScrollListener.SCROLL_STATE_IDLE:
                // The wrap-around check runs whenever scrolling settles, whether the user or the
                // timer scrolled.
                int lastVisibleItem = view.getLastVisiblePosition();
                if (lastVisibleItem == view.getCount() - 1) {
                    Rect lastItemRect = new Rect();
                    // The child index is relative to the first visible position, since the
                    // ListView only holds children for visible rows.
                    View lastItem = view.getChildAt(lastVisibleItem
                            - view.getFirstVisiblePosition());
                    if (lastItem.getGlobalVisibleRect(lastItemRect)) {
                        // Only a fully visible last row triggers the jump; with a 100 px row
                        // showing 60 px, the list stays where it is.
                        if (lastItem.getHeight() == lastItemRect.bottom - lastItemRect.top)
                            setSelection(0);
                    }

                }
                // A fling or a drag that settles releases the touch flag here.
                if (flinging || touching) {
                    Logger.logClass(RollListView.class, "scrollState:" + scrollState);
                    touching = false;
                    if (rollState == MODE_IDLE) {
                        startRolling();
                    }
                }
                break;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press also counts as the end of the touch.
        touching = false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }
}
