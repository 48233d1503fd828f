package data.green.ui.score;

import General.util.Logger;

import android.os.Message;
import android.widget.Toast;

import data.green.request2.R;

import General.net.ResultHandler;

class DeleteChildrenHandler extends ResultHandler {
  final ChildrenActivity activity;

  DeleteChildrenHandler(ChildrenActivity activity) {
    this.activity = activity;
  }

  /**
   * A non-empty msg.obj string is shown as an error. Otherwise the deleted child leaves the list.
   */
  @Override
  public void onMessage(Message msg) {
    String result = (String) msg.obj;
    if (result != null && result.length() > 0) {
      Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    } else {
      Logger.showToastResource(activity.context, R.string.success);
      activity.childrenLoader.updateChild(activity.deleteLoader.child, activity.deleteLoader.tag);
      activity.refreshList();
    }
  }
}
