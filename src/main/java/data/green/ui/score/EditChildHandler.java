/*
 * Reply to the edit request: a non-empty msg.obj string is toasted as an error and the form stays
 * open. Otherwise editRequest's tag and child are copied into the activity, success is toasted and
 * onClose returns them.
 */
package data.green.ui.score;

import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

import General.net.ResultHandler;

class EditChildHandler extends ResultHandler {
  final ChildAddActivity activity;

  EditChildHandler(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(Message msg) {
    String result = (String) msg.obj;
    if (result != null && result.length() > 0) {
      Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    } else {
      activity.tag = activity.editRequest.tag;
      activity.child = activity.editRequest.child;
      Logger.showToastResource(activity.context, R.string.success);
      activity.onClose();
    }
  }
}
