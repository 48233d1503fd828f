// Stand-in for the Alibaba SDK's activity result hand-over: no Taobao login page is started here,
// so no result is waited for.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
