/*
 * Forwards each result message to TypeDefault.loadAdapter, which builds or redraws the category
 * grid; the message content is not read.
 */
package data.green.ui.game;

import android.os.Message;

import General.net.ResultHandler;

class TypeDefaultRefreshHandler extends ResultHandler {
  final TypeDefault typeDefault;

  TypeDefaultRefreshHandler(TypeDefault typeDefault) {
    this.typeDefault = typeDefault;
  }

  @Override
  public void onMessage(Message msg) {
    typeDefault.loadAdapter();
  }

}
