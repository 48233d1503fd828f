/*
 * Reply to ChildAddActivity's delete request: a non-empty msg.obj string shows as an error toast
 * and the form stays. Otherwise the request's tag and child replace the activity's, a success
 * toast appears and onClose hands them to the caller.
 */
package data.green.ui.score;

import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

import General.net.ResultHandler;

class DeleteChildHandler extends ResultHandler {
  final ChildAddActivity activity;

  DeleteChildHandler(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(Message msg) {
    String result = (String) msg.obj;
    if (result != null && result.length() > 0) {
      Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    } else {
      activity.tag = activity.deleteRequest.tag;
      activity.child = activity.deleteRequest.child;
      Logger.showToastResource(activity.context, R.string.success);
      activity.onClose();
    }
  }
}
