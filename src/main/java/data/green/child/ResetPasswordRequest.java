package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 用邮件中的验证码重设密码
public class ResetPasswordRequest extends JsonBase {

	private static final String PATH = "green/resetpwd.php?";
	private String uid = "";
	private String email = "";
	private String code = "";
	private String newPwd = "";

	public ResetPasswordRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public void setData(String uid, String email, String code, String newPwd) {
		this.uid = uid;
		this.email = email;
		this.code = code;
		this.newPwd = newPwd;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + uid + "&email=" + encode(email) + "&code=" + encode(code) + "&pwd=" + encode(newPwd);
	}
}
