/*
 * Turns gestures reported by VideoGestureDetector into controller actions: vertical drags change
 * brightness or volume relative to values captured when the drag starts, taps show or hide the
 * controls, double taps step the aspect presets, pinches scale the video and long presses toggle
 * playback. It reads and writes the controller's package-private fields directly, sharing
 * originalBrightness, originalVolume and scaleMode with PlayerController.
 */
package app.general.lib.video;

import android.media.AudioManager;
import android.view.View;

import app.general.lib.R;

class PlayerGestureCallback implements VideoGestureDetector.GestureCallback {
  final PlayerController controller;

  PlayerGestureCallback(PlayerController controller) {
    this.controller = controller;
  }

  @Override
  public void onGestureStart() {
    // Snapshot taken once per drag, because later offsets are measured from the drag's start point
    // and must not accumulate. A brightness of 0 or below starts from 0.5; values between 0 and
    // 0.01 are raised to 0.01.
    this.controller.originalBrightness =
        this.controller.activity.getWindow().getAttributes().screenBrightness;
    this.controller.originalVolume =
        this.controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (this.controller.originalBrightness <= 0) {
      this.controller.originalBrightness = 0.5f;
    } // if
    if (this.controller.originalBrightness < 0.01f) {
      this.controller.originalBrightness = 0.01f;
    } // if
    if (this.controller.originalVolume < 0) {
      this.controller.originalVolume = 0;
    } // if
  }

  @Override
  public void onScrollEnd() {
    this.controller.overlayView.setVisibility(View.GONE);
  }

  /**
   * e.g. a baseline of 0.5 and a drag of +0.3 request 0.8; the overlay shows the clamped value
   * actually stored in the window.
   */
  @Override public void adjustBrightness(float percent) {
    this.controller.setScreenBrightness(this.controller.originalBrightness + percent);
    float pw = this.controller.activity.getWindow().getAttributes().screenBrightness;
    this.controller.showBrightnessOverlay(pw);
  }

  @Override public void adjustVolume(float percent) {
    // The offset scales with the full range: max 15, drag 0.3 and baseline 5 give (int) 4.5 + 5 =
    // 9, which setVolume then clamps.
    int volume = ((int) (this.controller.maxVolume * percent)) + this.controller.originalVolume;
    this.controller.setVolume(volume);
  }

  @Override
  public void onSingleTap() {
    if (this.controller.showing) {
      this.controller.hide();
    } else {
      this.controller.showDefault();
    }
    // Checked on every single tap, whether the controls were just shown or hidden.
    if (this.controller.player.getBufferPercentage() >= 100) {
      this.controller.player.onBufferingComplete();
    }
  }

  @Override
  public void onDoubleTap2() {
    this.controller.cycleScaleMode(true, true);
  }

  @Override
  public void onScaleStep(float scaleFactor, int state) {
    switch (state) {
      case 0: // scale begin: switch to manual scale mode
        this.controller.scaleMode = 4;
        this.controller.scaleButton.setImageResource(R.drawable.player_shrink);
        this.controller.player.setAspectRatio(this.controller.scaleMode);
        break;
      case 1: // scale step
        float factor = this.controller.player.applyScale(scaleFactor);
        this.controller.showTextOverlay((int) (100 * factor) + "%", 500);
        break;
    }
  }

  @Override
  public void onLongPress2() {
    this.controller.togglePlayPause();
  }
}
