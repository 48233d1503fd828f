/*
 * Handles the add-child reply for ChildAddActivity. A non-empty string in msg.obj is shown as an
 * error toast and the form stays open; otherwise the request's tag and child are copied back, a
 * success toast appears and onClose returns them to the caller.
 */
package data.green.ui.score;

import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

import General.net.ResultHandler;

class AddChildHandler extends ResultHandler {
  final ChildAddActivity activity;

  AddChildHandler(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(Message msg) {
    String result = (String) msg.obj;
    if (result != null && result.length() > 0) {
      Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    } else {
      activity.tag = activity.addRequest.tag;
      activity.child = activity.addRequest.child;
      Logger.showToastResource(activity.context, R.string.success);
      activity.onClose();
    }
  }
}
