/*
 * Menu entry on the account screen that gives the same platform call icon and the same
 * account-phone label for every position.
 */
package data.green.ui.account;

import android.content.Context;

import data.green.request2.IndexedMenuBase;
import data.green.request2.MenuSource;
import data.green.request2.R;

class CallActionButton extends IndexedMenuBase {

	final AccountInfoActivity activity;
	
	CallActionButton(AccountInfoActivity activity, Context context, MenuSource menuSource) {
		super(context, menuSource);
		this.activity=activity;
	}
	
	@Override
	public int getItemTitleResId(int pos) {
		// The value is the platform's call drawable id, not a string id, and pos is ignored.
		return android.R.drawable.sym_action_call;
	}
	
	@Override
	public String getItemTitle(int pos) {
		return activity.getString(R.string.account_phone_opera);
	}
}
