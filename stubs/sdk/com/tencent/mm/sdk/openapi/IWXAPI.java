// Stand-in for the WeChat SDK's API (called members only).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	/** Hands a request to the WeChat app; false when it can't be sent. */
	boolean sendReq(PayReq req);
}
