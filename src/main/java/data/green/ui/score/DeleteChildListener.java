/*
 * Confirm button of the row-delete dialog. The stored position is looked up in the list when the
 * button is pressed, not when the menu opened, and that child is sent through ChildrenActivity's
 * deleteLoader.
 */
package data.green.ui.score;

import android.content.DialogInterface;

class DeleteChildListener implements DialogInterface.OnClickListener {

  final ChildMenuCallback menuCallback;
  private final int position;

  DeleteChildListener(ChildMenuCallback menuCallback, int position) {
    this.menuCallback = menuCallback;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    menuCallback.activity.deleteLoader.setChild(menuCallback.activity.childrenLoader.children.get(position));
    menuCallback.activity.deleteLoader.connectionHttp(true);
  }
}
