/*
 * Carries an authorization outcome between screens as Intent extras. toIntent writes the state and
 * five strings under the KEY_ constants, and fromIntent reads them back under the same keys, so
 * both sides must keep the keys in step. A fresh instance starts in the success state with empty
 * strings.
 */
package General.ThirdLogin.alipay;

import android.content.Intent;
import android.os.Bundle;

public class AuthResult {

	/**
	 * State codes that AliPayLogin compares to pick the listener callback.
	 */
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_ERROR = 1;
	public static final int STATE_CANCEL = 2;
	public static final String KEY_STATE = "key_state";
	public static final String KEY_NICKNAME = "key_nickname";
	public static final String KEY_ICON_URL = "key_iconurl";
	public static final String KEY_OPEN_ID = "key_openid";
	public static final String KEY_ACCESS_TOKEN = "key_accesstoken";
	public static final String KEY_ERROR = "key_error";
	public int state;
	public String nickname;
	public String iconUrl;
	public String openId;
	public String accessToken;
	public String error;

	public AuthResult() {

		state = STATE_SUCCESS;
		nickname = "";
		iconUrl = "";
		openId = "";
		accessToken = "";
		error = "";
	}

	public Intent toIntent() {

		Intent intent = new Intent();
		intent.putExtra(KEY_STATE, state);
		intent.putExtra(KEY_NICKNAME, nickname);
		intent.putExtra(KEY_ICON_URL, iconUrl);
		intent.putExtra(KEY_OPEN_ID, openId);
		intent.putExtra(KEY_ACCESS_TOKEN, accessToken);
		intent.putExtra(KEY_ERROR, error);
		return intent;
	}

	public static AuthResult fromIntent(Intent intent) {

		AuthResult result = new AuthResult();
		Bundle bundle = intent.getExtras();
		// With no extras at all, every string keeps its empty default and the state becomes
		// cancel.
		if (bundle == null) {
			//如果没有附加值，则认为取消
			result.state = STATE_CANCEL;
		} else {
			// When extras exist but a key is missing, getInt yields 0, which equals STATE_SUCCESS,
			// and getString yields null, replacing the empty defaults.
			result.state = bundle.getInt(KEY_STATE);
			result.nickname = bundle.getString(KEY_NICKNAME);
			result.iconUrl = bundle.getString(KEY_ICON_URL);
			result.openId = bundle.getString(KEY_OPEN_ID);
			result.accessToken = bundle.getString(KEY_ACCESS_TOKEN);
			result.error = bundle.getString(KEY_ERROR);
		}
		return result;
	}
}
