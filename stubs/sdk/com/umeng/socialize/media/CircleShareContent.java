// Stand-in for Umeng social's 微信朋友圈 content (called members only).
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent() {
	}

	public CircleShareContent(UMImage image) {
		super(image);
	}
}
