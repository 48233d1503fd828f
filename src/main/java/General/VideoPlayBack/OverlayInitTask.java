/*
 * Makes the playback's content view a transparent touch target, and does nothing while that view
 * is null.
 */
package General.VideoPlayBack;

class OverlayInitTask implements Runnable {
    final VideoPlayback playback;

    OverlayInitTask(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void run() {
        if (playback.contentView != null) {
            // Color 0 has zero alpha, so the background is fully transparent.
            playback.contentView.setBackgroundColor(0);
            playback.contentView.setOnTouchListener(playback);
        }
    }
}
