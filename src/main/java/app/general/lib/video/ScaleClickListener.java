package app.general.lib.video;

import android.view.View;

/**
 * Steps to the next scale mode, wrapping around as the double tap does.
 */
class ScaleClickListener implements View.OnClickListener {
  final PlayerController controller;

  ScaleClickListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.cycleScaleMode(true, true);
  }
}
