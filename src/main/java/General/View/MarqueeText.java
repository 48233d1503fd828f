/*
 * Scrolls the text horizontally by moving the view's own scroll position from a Runnable that
 * reposts itself every 5 ms. The text width is measured once, on the first draw. Each tick
 * advances the scroll by 2 px and wraps back to minus the view width once the text has passed.
 * startScroll starts the loop, pauseScroll stops it after one more step, and resetScroll jumps to
 * a fixed offset and restarts.
 */
package General.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class MarqueeText extends android.widget.TextView implements Runnable {

    private int scrollOffset;
    private int textWidth;
    private boolean paused = false;
    /**
     * Set after the first draw, so textWidth reflects only the text present at that draw.
     */
    private boolean measured = false;
    private boolean resetPending = false;


    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            measureText2();
            measured = true;
        }
    }

    private void measureText2() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    @Override
    public void run() {
        // A zero width means the view is not laid out yet, so the tick only reposts and waits.
        if (getWidth() != 0) {
            if (resetPending) {
                resetPending = false;
                scrollOffset = -getWidth();
            } else {
                scrollOffset += 2; //scroll speed
                scrollTo(scrollOffset, 0);

                // Returning here skips postDelayed, which ends the loop.
                if (paused) {
                    return;
                }

                // Example: with a width of 500 and text 300 wide, the offset runs from -500 up to
                // 300 and then wraps to -500.
                if (getScrollX() >= textWidth) {
                    scrollTo(-getWidth(), 0);
                    scrollOffset = -getWidth();
                }
            }
        }
        postDelayed(this, 5);
    }

    public void startScroll() {
        paused = false;
        // Removing pending callbacks first keeps repeated starts from running two loops at double
        // speed.
        removeCallbacks(this);
        post(this);
    }

    public void pauseScroll() {
        paused = true;
    }

    public void resetScroll() {
        scrollOffset = -1080;
        scrollTo(scrollOffset, 0);
        resetPending = true;
        startScroll();
    }
}
