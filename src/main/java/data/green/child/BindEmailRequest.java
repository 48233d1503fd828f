package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 绑定邮箱
public class BindEmailRequest extends JsonBase {

	private static final String PATH = "green/bindemail.php?";
	public String value = "";

	public BindEmailRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext) + "&email=" + encode(value);
	}
}
