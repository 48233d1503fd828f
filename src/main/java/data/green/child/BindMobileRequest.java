package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 绑定手机
public class BindMobileRequest extends JsonBase {

	private static final String PATH = "green/bindmobile.php?";
	public String value = "";

	public BindMobileRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext) + "&mobile=" + encode(value);
	}
}
