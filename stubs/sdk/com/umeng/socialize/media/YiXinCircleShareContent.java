// Stand-in for Umeng social's 易信朋友圈 content (called members only).
package com.umeng.socialize.media;

public class YiXinCircleShareContent extends BaseShareContent {

	public YiXinCircleShareContent() {
	}

	public YiXinCircleShareContent(UMImage image) {
		super(image);
	}
}
