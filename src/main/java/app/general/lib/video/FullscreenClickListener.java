package app.general.lib.video;

import android.view.View;

/**
 * The controller's player must be set before any click.
 */
class FullscreenClickListener implements View.OnClickListener {
  final PlayerController controller;

  FullscreenClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.player.toggleFullscreen();
  }
}
