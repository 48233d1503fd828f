/*
 * Reply to the child-list request: a non-empty msg.obj string is toasted as an error; otherwise
 * ChildrenActivity.refreshList binds the loaded children.
 */
package data.green.ui.score;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

class ChildrenLoadHandler extends ResultHandler {
  final ChildrenActivity activity;

  ChildrenLoadHandler(ChildrenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(Message msg) {
    String result = (String) msg.obj;
    if (result != null && result.length() > 0) {
      Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    } else {
      activity.refreshList();
    }
  }
}
