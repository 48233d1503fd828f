/*
 * Shares to the WEIXIN target. Like the circle variant, it registers a WXShareReceiver for the
 * result, passes dialogText and the url to the service, fills a WeiXinShareContent and posts with
 * a null listener, so the listener hears the result only by broadcast.
 */
package General.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.WeiXinShareContent;

/**
 * 微信
 */
public class WeiXinShare extends BaseShare {

	public WeiXinShare() {
		super();
	}

	public WeiXinShare(Activity activity) {
		super(activity);
	}

	@Override
	public void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener) {
		// 注册微信分享结果的接收器
		new WXShareReceiver(activity, listener, g.WEIXIN);

		String progressTitle = params.dialogText;
		socialService = com.umeng.socialize.controller.e.a(SHARE_PACKAGE, com.umeng.socialize.controller.a_2.SOCIAL);
		socialService.a().a(activity, progressTitle, textOrDefault(url));

		// 微信内容设置
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		if (image != null) {
			weixinContent = new WeiXinShareContent(toUMImage(activity, image));
		}

		// A url, or a missing image, selects the title-and-text path, with the app label replacing
		// an empty title. An image with no url sends only the text to the service.
		if ((url != null && url.length() > 0) || image == null) {
			weixinContent.a(titleOrAppName(title));
			weixinContent.e(text);
		} else {
			socialService.a(text);
		}

		if (weixinContent != null)
			socialService.a(weixinContent);

		// 分享到微信朋友
		socialService.a((Context) activity, g.WEIXIN, (SocializeListeners.SnsPostListener) null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getName() {
		return SharePlatform.WEIXIN.name();
	}
}
