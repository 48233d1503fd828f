package app.general.lib.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the control bar once its hide animation has run; show() makes it visible again.
 */
class HideAnimationListener implements Animation.AnimationListener {
  final PlayerController controller;

  HideAnimationListener(PlayerController controller) {
    this.controller = controller;
  }

  @Override public void onAnimationStart(Animation animation) {
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }

  @Override public void onAnimationEnd(Animation animation) {
    controller.bottomBar.setVisibility(View.GONE);
  }
}
