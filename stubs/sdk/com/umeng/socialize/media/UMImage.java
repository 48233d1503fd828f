// Stand-in for Umeng social's image (called members only): keeps the image source it is made from.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends UMediaObject {

	final Object source;
	String title;

	public UMImage(Context context, int resId) {
		source = resId;
	}

	public UMImage(Context context, File file) {
		source = file;
	}

	public UMImage(Context context, String url) {
		source = url;
	}

	public UMImage(Context context, byte[] data) {
		source = data;
	}

	public UMImage(Context context, Bitmap bitmap) {
		source = bitmap;
	}

	/** Sets the image title. */
	public void b(String title) {
		this.title = title;
	}
}
