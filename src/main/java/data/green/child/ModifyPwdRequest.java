package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 修改密码：帐号、旧密码、新密码
public class ModifyPwdRequest extends JsonBase {

	private static final String PATH = "green/modifypwd.php?";
	private String uid = "";
	private String oldPwd = "";
	private String newPwd = "";

	public ModifyPwdRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public void setParams(String uid, String oldPwd, String newPwd) {
		this.uid = uid;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + uid + "&oldpwd=" + encode(oldPwd) + "&pwd=" + encode(newPwd);
	}
}
