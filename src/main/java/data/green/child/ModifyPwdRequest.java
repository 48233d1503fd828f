package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 修改密码：帐号、旧密码（或验证码）、新密码
public class ModifyPwdRequest extends JsonBase {

	private final String path;
	private final String checkKey;
	private String uid = "";
	private String check = "";
	private String newPwd = "";

	public ModifyPwdRequest(Context context, ResultHandler handler) {
		this(context, handler, "green/modifypwd.php?", "oldpwd");
	}

	/** A request to path that proves the account with checkKey (the old password, or a code). */
	ModifyPwdRequest(Context context, ResultHandler handler, String path, String checkKey) {
		super(context, handler);
		this.path = path;
		this.checkKey = checkKey;
	}

	public void setParams(String uid, String check, String newPwd) {
		this.uid = uid;
		this.check = check;
		this.newPwd = newPwd;
	}

	@Override
	public String getHttpUrl() {
		return path + "mpcode=" + uid + "&" + checkKey + "=" + encode(check) + "&pwd=" + encode(newPwd);
	}
}
