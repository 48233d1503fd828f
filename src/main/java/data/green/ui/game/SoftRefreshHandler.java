/*
 * Forwards each result message to Soft.loadAdapter without reading its content.
 */
package data.green.ui.game;

import android.os.Message;

import General.net.ResultHandler;

class SoftRefreshHandler extends ResultHandler {
  final Soft soft;

  SoftRefreshHandler(Soft soft) {
    this.soft = soft;
  }

  @Override
  public void onMessage(Message msg) {
    soft.loadAdapter();
  }
}
