/*
 * Negative button of the delete confirmation: it only dismisses the dialog and leaves the child
 * untouched.
 */
package data.green.ui.score;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
  final ChildAddActivity activity;

  CancelListener(ChildAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
