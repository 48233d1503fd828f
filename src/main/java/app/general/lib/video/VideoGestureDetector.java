/*
 * Splits raw touch events among a tap detector, a pinch detector and a scroll detector and reports
 * the results through GestureCallback. handleTouchEvent tries taps first, then multi-touch
 * scaling, then scrolls, and a finger lift that neither the tap nor the scroll detector consumes
 * is reported as onScrollEnd. Vertical drags near the left or right edge become brightness or
 * volume offsets relative to the screen height. The gesturesEnabled flag from setCallback blocks
 * drags, double taps, long presses and pinches, while single taps are delivered whenever a
 * callback is set.
 */
package app.general.lib.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import General.util.LayoutUtils;

public class VideoGestureDetector {

  public static final int MODE_NONE = 0x0;
  public static final int MODE_SCROLL = 0x1;
  public static final int MODE_SCALE = 0x2;

  private Activity activity;

  private GestureDetector scrollDetector;
  private GestureDetector tapDetector;
  private ScaleGestureDetector scaleDetector;

  private GestureCallback callback;
  private boolean gesturesEnabled;

  /**
   * Both tap and scroll listeners extend SimpleOnGestureListener, so each GestureDetector also
   * uses its listener for double-tap events.
   */
  public VideoGestureDetector(Activity activity) {
    this.activity = activity;
    this.scrollDetector = new GestureDetector(this.activity, new ScrollGestureListener());
    this.tapDetector = new GestureDetector(this.activity, new TapGestureListener());
    this.scaleDetector = new ScaleGestureDetector(this.activity, new ScaleGestureListener());
  }

  /**
   * Returns true when a detector consumed the event; nothing is processed without a callback. With
   * two or more pointers the scale detector may consume the event and skip scroll handling; an
   * exception from it is printed and the event continues to the scroll detector.
   */
  public boolean handleTouchEvent(MotionEvent ev) {
    boolean r = false;
    if (callback != null) {
      if (tapDetector.onTouchEvent(ev)) {
        r = true;
      } else {
        if (ev.getPointerCount() > 1) {
          try {
            if (scaleDetector != null && scaleDetector.onTouchEvent(ev)) {
              return true;
            } // onTouchEvent
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (scrollDetector.onTouchEvent(ev)) {
          r = true;
        } else {
          switch (ev.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_UP:
            callback.onScrollEnd();
            break;
          }
        }
      }
    }
    return r;
  }

  public interface GestureCallback {
    public void onScrollEnd();

    public void onSingleTap();

    public void onDoubleTap2();

    public void onLongPress2();

    public void onGestureStart();

    public void adjustVolume(float percent); // percent in range [-1.0, 1.0]

    public void adjustBrightness(float percent); // percent in range [-1.0, 1.0]

    public void onScaleStep(float step, int mode); // mode: 0 begin, 1 step, 2 end
  }

  /**
   * PlayerController.setFullscreen calls this again to flip gesturesEnabled.
   */
  public void setCallback(GestureCallback callback, boolean gesturesEnabled) {
    this.callback = callback;
    this.gesturesEnabled = gesturesEnabled;
  }

  private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Set on every down so the first onScroll of a new drag fires onGestureStart exactly once.
     */
    private boolean scrollStarted = false;

    @Override
    public boolean onDown(MotionEvent e) {
      this.scrollStarted = true;
      return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (callback != null && gesturesEnabled && e1 != null && e2 != null) {
        if (this.scrollStarted) {
          callback.onGestureStart();
          this.scrollStarted = false;
        } // first onScroll

        // Offsets run from the drag's start point e1 to the first pointer of e2, so the callback
        // gets the total movement. Example on a 1080x1920 screen: a drag starting at x 1000 (past
        // 864) that rises 480 px with 60 px sideways is vertical since 960 > 60 and sends
        // adjustVolume(0.25); starting at x 100 (under 216) it sends adjustBrightness. Drags in
        // the middle three fifths or mostly horizontal send nothing.
        float x = e1.getX(), y = e1.getY();
        int sw = LayoutUtils.getActivityScreenWidth(activity);
        int sh = LayoutUtils.getActivityScreenHeight(activity);
        float dy = Math.abs(e2.getY(0) - y);
        float dx = Math.abs(e2.getX(0) - x);
        if (dy * 2 > dx) {
          // Vertical scroll
          if (x > sw * 4.0 / 5.0) {
            // Volume
            callback.adjustVolume((y - e2.getY(0)) / sh);
          } else if (x < sw / 5.0) {
            // Brightness
            callback.adjustBrightness((y - e2.getY(0)) / sh);
          }
        }
      }
      return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // Double taps arrive through the scroll detector's listener.
      if (callback != null && gesturesEnabled) {
        callback.onDoubleTap2();
      }
      return super.onDoubleTap(e);
    }
  } // class ScrollGestureListener

  private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (callback != null) {
        callback.onSingleTap();
      } // if
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      if (callback != null && gesturesEnabled) {
        callback.onLongPress2();
      } // if
    }
  } // class TapGestureListener

  @SuppressLint("NewApi")
  private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      if (callback != null && gesturesEnabled) {
        callback.onScaleStep(detector.getScaleFactor(), 1);
      } // if
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      if (callback != null && gesturesEnabled) {
        callback.onScaleStep(0f, 2);
      } // if
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      if (callback != null && gesturesEnabled) {
        callback.onScaleStep(0f, 0);
      } // if
      return true;
    }
  } // class ScaleGestureListener
}
