/*
 * Menu handler for the account screen with two actions, chosen by menu id.
 */
package data.green.ui.account;

import android.content.DialogInterface;

import data.green.request2.MenuSource;
import data.green.request2.R;
import General.util.DialogUtils;

class LockActionHandler extends MenuSource {

	final AccountInfoActivity activity;
	
	LockActionHandler(AccountInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemSelected(int menuId, int groupPos) {
		// Id 0 opens the email dialog at once. Id 1 shows a confirmation first, and only
		// LockConfirmListener sends the request. Any other id falls through the switch and does
		// nothing.
		switch (menuId) {
			case 0:
				activity.emailDialog.show();
				break;
			case 1:
				String title=activity.getResources().getString(R.string.account_unlock_title);
				String msg=activity.getResources().getString(R.string.account_unlock_msg);
				DialogInterface.OnClickListener listener=new LockConfirmListener(this);
				DialogUtils.showConfirmDialog(activity.context, title, msg, listener);
				break;
		}
	}
}
