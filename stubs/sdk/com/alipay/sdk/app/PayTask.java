// Stand-in for the Alipay SDK's PayTask: no Alipay client or server is here, so an order is never
// paid; pay() answers as Alipay does for an order whose payment failed (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={};result={}";
	}
}
