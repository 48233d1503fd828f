package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;

// 解除手机绑定
public class DeleteMobileBindingRequest extends JsonBase {

	private static final String PATH = "green/unbindmobile.php?";

	public DeleteMobileBindingRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext);
	}
}
