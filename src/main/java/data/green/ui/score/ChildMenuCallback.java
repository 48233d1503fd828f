/*
 * Row menu actions for ChildrenActivity's list, where position indexes childrenLoader.children.
 * Item 0 opens ChildAddActivity in edit mode with that child under request code 1, so
 * onActivityResult applies the returned change. Item 1 shows a confirmation naming the child,
 * whose DeleteChildListener sends the deletion; any other id is ignored.
 */
package data.green.ui.score;

import android.content.Intent;
import android.os.Bundle;

import data.green.request2.MenuSource;
import data.green.request2.R;

import General.util.DialogUtils;

class ChildMenuCallback extends MenuSource {
  final ChildrenActivity activity;

  ChildMenuCallback(ChildrenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuItemSelected(int menuId, int position) {
    switch (menuId) {
      case 0: {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("child", activity.childrenLoader.children.get(position));
        intent.putExtras(bundle);
        intent.putExtra("add", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, ChildAddActivity.class);
        activity.startActivityForResult(intent, 1);
        break;
      }
      case 1: {
        String title = activity.getResources().getString(R.string.child_del_title);
        String message = activity.getResources().getString(R.string.child_del_msg, activity.childrenLoader.children.get(position).name);

        DeleteChildListener listener = new DeleteChildListener(this, position);
        DialogUtils.showConfirmDialog(activity.context, title, message, listener);
        break;
      }
    }
  }


}
