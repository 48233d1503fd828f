// Stand-in for Umeng social's 易信 content (called members only).
package com.umeng.socialize.media;

public class YiXinShareContent extends BaseShareContent {

	public YiXinShareContent() {
	}

	public YiXinShareContent(UMImage image) {
		super(image);
	}
}
