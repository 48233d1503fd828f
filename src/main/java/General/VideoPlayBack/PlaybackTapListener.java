package General.VideoPlayBack;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles single taps on a video target.
 * Starts playback when the video is paused, ready, stopped or finished,
 * and pauses it while it is playing.
 */
class PlaybackTapListener implements
        GestureDetector.OnDoubleTapListener {
    final VideoPlayback playback;

    PlaybackTapListener(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = false;
        // Only the first controller whose target contains the tap is toggled, so overlapping
        // targets do not all toggle.
        for (PlaybackController controller : playback.playbacks) {
            if (playback.renderer != null
                    && playback.renderer.isOnScreen(controller, e.getX(),
                    e.getY())) {
                controller.togglePlayback(playback.frameUpdateEnabled);
                result = true;
                break;
            }
        }

        // True only when a controller was hit; without a renderer no tap is handled.
        return result;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
