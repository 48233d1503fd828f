package app.general.lib.video;

import android.widget.SeekBar;

import app.general.lib.video.util.TimeFormatter;

/**
 * Seeks while the user drags the seek bar (0..1000 of the duration). The progress loop pauses while
 * dragging and starts again when the drag ends.
 */
class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerController controller;

  ProgressChangeListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onStartTrackingTouch(SeekBar bar) {
    controller.dragging = true;
    // An hour: the controls stay up while dragging.
    controller.show(3600000);
  }

  @Override public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    if (fromUser) {
      long position = controller.durationMs * progress / bar.getMax();
      controller.player.seekTo(position);
      controller.positionText.setText(TimeFormatter.formatTime(position));
    }
  }

  @Override public void onStopTrackingTouch(SeekBar bar) {
    controller.dragging = false;
    controller.showDefault();
    controller.handler.removeMessages(PlayerController.MSG_UPDATE_PROGRESS);
    controller.handler.sendEmptyMessage(PlayerController.MSG_UPDATE_PROGRESS);
  }
}
