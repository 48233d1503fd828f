package app.general.lib.video;

import android.view.View;

/**
 * Leaves the player; the activity's lifecycle saves the position and releases the service.
 */
class BackClickListener implements View.OnClickListener {
  final PlayerController controller;

  BackClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.dismissPopup();
    controller.activity.finish();
  }
}
