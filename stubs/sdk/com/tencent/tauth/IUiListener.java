// Stand-in for the QQ connect SDK's result listener (called members only).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
