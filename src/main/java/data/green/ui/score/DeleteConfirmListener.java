/*
 * Confirm button of ChildAddActivity's delete dialog: sends the form's current child, already
 * refreshed by readViews, through deleteRequest.
 */
package data.green.ui.score;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final ChildAddActivity activity;

  DeleteConfirmListener(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.deleteRequest.setChild(activity.child);
    activity.deleteRequest.connectionHttp(true);
  }
}
