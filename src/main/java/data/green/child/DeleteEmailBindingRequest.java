package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 解除邮箱绑定
public class DeleteEmailBindingRequest extends JsonBase {

	private static final String PATH = "green/unbindemail.php?";

	public DeleteEmailBindingRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext);
	}
}
