// Stand-in for Umeng social's 微信 content (called members only).
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent() {
	}

	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
