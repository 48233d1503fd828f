package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 用短信验证码设置新密码
public class ModifyPwdByCodeRequest extends JsonBase {

	private static final String PATH = "green/modifypwdbycode.php?";
	private String uid = "";
	private String code = "";
	private String newPwd = "";

	public ModifyPwdByCodeRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public void setParams(String uid, String code, String newPwd) {
		this.uid = uid;
		this.code = code;
		this.newPwd = newPwd;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + uid + "&code=" + encode(code) + "&pwd=" + encode(newPwd);
	}
}
