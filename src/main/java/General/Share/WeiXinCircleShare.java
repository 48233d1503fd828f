/*
 * Shares to the WEIXIN_CIRCLE target. It creates a WXShareReceiver that will report the result to
 * the listener, then passes the style's dialogText and the url (through textOrDefault) to
 * socialService.a().b. It fills a CircleShareContent and posts with a null listener, so the caller
 * hears the result only by broadcast.
 */
package General.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinCircleShare extends BaseShare {

	public WeiXinCircleShare() {
		super();
	}
	public WeiXinCircleShare(Activity activity) {
		super(activity);
	}

	@Override
	public void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener) {
		// 注册微信分享结果的接收器
		new WXShareReceiver(activity, listener, g.WEIXIN_CIRCLE);

		String progressTitle = params.dialogText;
		socialService = com.umeng.socialize.controller.e.a(SHARE_PACKAGE, com.umeng.socialize.controller.a_2.SOCIAL);
		socialService.a().b(activity, progressTitle, textOrDefault(url));

		// An empty title is replaced by the text, and the title alone then fills both content
		// fields below.
		if (title == null || title.length() <= 0)
			title = text;

		// 微信朋友圈
		CircleShareContent circleContent = new CircleShareContent();
		if (image != null) {
			UMImage umImage = toUMImage(activity, image);
			circleContent = new CircleShareContent(umImage);
		}

		// With a url, or with no image, the content carries the title. An image without a url, for
		// example url "" with a Bitmap, sends the text to the service instead.
		if ((url != null && url.length() > 0) || image == null) {
			circleContent.a(title);
			circleContent.e(title);
		} else {
			socialService.a(text);
		}

		if (circleContent != null)
			socialService.a(circleContent);

		// 分享到微信朋友圈
		socialService.a((Context) activity, g.WEIXIN_CIRCLE, (SocializeListeners.SnsPostListener) null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getName() {
		return SharePlatform.WEIXIN_CIRCLE.name();
	}
}
