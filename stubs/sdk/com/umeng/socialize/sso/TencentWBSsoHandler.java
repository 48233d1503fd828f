// Stand-in for Umeng social's Tencent Weibo single sign-on handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(5658);
	}
}
