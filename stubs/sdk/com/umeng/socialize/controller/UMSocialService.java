// Stand-in for Umeng social's share service (obfuscated member names kept as the app calls them).
// No platform client or server is here, so a post can't reach WeChat, YiXin, Sina, Tencent or
// Twitter and ends as failed (404); an SMS post opens the phone's message composer with the text.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String text;
	private UMediaObject media;

	public SocializeConfig a() {
		return config;
	}

	/** Sets the text of the next post. */
	public void a(String text) {
		this.text = text;
	}

	/** Sets the image or platform content of the next post. */
	public void a(UMediaObject media) {
		this.media = media;
	}

	/** Posts through the share editor. */
	public void a(Context context, g platform, SnsPostListener listener) {
		post(context, platform, listener);
	}

	/** Posts directly. */
	public void b(Activity activity, g platform, SnsPostListener listener) {
		post(activity, platform, listener);
	}

	private void post(Context context, g platform, SnsPostListener listener) {
		int code = 404;
		if (platform == g.SMS) {
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
			try {
				context.startActivity(sms);
				code = 200;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		if (listener != null) {
			listener.onComplete(platform, code, null);
		}
	}
}
