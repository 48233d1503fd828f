/*
 * Handles clicks on the play/pause button by calling the controller's togglePlaybackWithControls,
 * which shows the controls with a timeout and then toggles playback.
 */
package app.general.lib.video;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
  final PlayerController controller;

  PlayPauseClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.togglePlaybackWithControls();
  }
}
