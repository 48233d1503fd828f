// Stand-in for Umeng social's Twitter content (called members only).
package com.umeng.socialize.media;

public class TwitterShareContent extends BaseShareContent {

	public TwitterShareContent() {
	}

	public TwitterShareContent(UMImage image) {
		super(image);
	}
}
