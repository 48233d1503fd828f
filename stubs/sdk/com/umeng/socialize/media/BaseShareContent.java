// Stand-in for Umeng social's platform content (obfuscated member names kept as the app calls
// them): a(String) title, e(String) text, b(String) url, a(UMImage) image.
package com.umeng.socialize.media;

public class BaseShareContent extends UMediaObject {

	String title, text, url;
	UMImage image;

	public BaseShareContent() {
	}

	public BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void a(String title) {
		this.title = title;
	}

	public void e(String text) {
		this.text = text;
	}

	public void b(String url) {
		this.url = url;
	}

	public void a(UMImage image) {
		this.image = image;
	}
}
