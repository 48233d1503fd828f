/*
 * Menu entry for the forgotten-password option: it supplies the generic dialog menu drawable and
 * the forgot_psd text, resolved through the login screen's context.
 */
package data.green.request2;

import android.content.Context;
import android.view.View;

class ForgotPsdMenuItem extends BaseMenuClickListener {
	final Login login;

	ForgotPsdMenuItem(Login login, Context context, View view, MenuSource source) {
		super(context, view, source);
		this.login = login;
	}

	@Override
	public int getTitleResId() {
		return R.drawable.general_dialog_menu_generic;
	}

	@Override
	public String getTitle() {
		return login.context.getString(R.string.forgot_psd);
	}
}
