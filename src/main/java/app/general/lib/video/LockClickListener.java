/*
 * Forwards a click on the lock button, as bound in PlayerController.bindViews, to the player's
 * toggleLock through the controller's player field.
 */
package app.general.lib.video;

import android.view.View;

class LockClickListener implements View.OnClickListener {
  final PlayerController controller;

  LockClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.player.toggleLock();
  }
}
