// Stand-in for Umeng social's platform enum (obfuscated name kept as the app calls it; SHARE_MEDIA
// holds the readable names of the same platforms).
package com.umeng.socialize.bean;

public enum g {
	WEIXIN, WEIXIN_CIRCLE, YIXIN, YIXIN_CIRCLE, SINA, SMS, TENCENT, TWITTER
}
