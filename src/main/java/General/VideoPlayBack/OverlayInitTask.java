package General.VideoPlayBack;

class OverlayInitTask implements Runnable {
    final VideoPlayback playback;

    OverlayInitTask(VideoPlayback outerC) {
        this.playback = outerC;
    }

    public void run() {
        if (playback.overlayView != null) {
            // Color 0 is fully transparent, so the camera view behind the overlay stays visible.
            playback.overlayView.setBackgroundColor(0);
            playback.overlayView.setOnTouchListener(playback);
        }
    }
}
