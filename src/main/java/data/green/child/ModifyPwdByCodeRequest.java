package data.green.child;

import android.content.Context;

import General.net.ResultHandler;

// 用短信验证码设置新密码：setParams(帐号, 验证码, 新密码)
public class ModifyPwdByCodeRequest extends ModifyPwdRequest {

	public ModifyPwdByCodeRequest(Context context, ResultHandler handler) {
		super(context, handler, "green/modifypwdbycode.php?", "code");
	}
}
