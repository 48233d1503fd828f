/*
 * Menu handler with two actions: id 0 opens the phone dialog held in psdDialog, and id 1 asks for
 * confirmation before sending the phone request.
 */
package data.green.ui.account;

import android.content.DialogInterface;

import data.green.request2.MenuSource;
import data.green.request2.R;
import General.util.DialogUtils;

class UnlockActionHandler extends MenuSource {

	final AccountInfoActivity activity;
	
	UnlockActionHandler(AccountInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemSelected(int menuId, int groupPos) {
		// Ids other than 0 and 1 fall through the switch and do nothing.
		switch (menuId) {
			case 0:
				// Nothing is sent here; any request comes only from that dialog's InputCallback.
				activity.psdDialog.showPhoneDialog();
				break;
			case 1:
				String title=activity.getResources().getString(R.string.account_unlock_title);
				String msg=activity.getResources().getString(R.string.account_unlock_msg);
				DialogInterface.OnClickListener listener=new UnlockConfirmListener(this);
				DialogUtils.showConfirmDialog(activity.context, title, msg, listener);
				break;
		}
	}
}
