package app.general.lib.video;

import android.view.View;

/**
 * Opens or closes the channel list.
 */
class PlaylistClickListener implements View.OnClickListener {
  final PlayerController controller;

  PlaylistClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.togglePlaylist();
  }
}
