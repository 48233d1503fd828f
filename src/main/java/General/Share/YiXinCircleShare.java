/*
 * Shares to the YIXIN_CIRCLE target. It builds an f instance with the style's cancelText, fills a
 * YiXinCircleShareContent and posts with the caller's listener directly, so results come back
 * through the SDK call rather than through a broadcast receiver.
 */
package General.Share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.YiXinCircleShareContent;

/**
 * 易信朋友圈
 */
public class YiXinCircleShare extends BaseShare {

	public YiXinCircleShare() {
		super();
	}
	public YiXinCircleShare(Activity activity) {
		super(activity);
	}

	@Override
	public void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener) {
		String progressTitle = params.cancelText;
		socialService = com.umeng.socialize.controller.e.a(SHARE_PACKAGE, com.umeng.socialize.controller.a_2.SOCIAL);

		// 初始化易信朋友圈分享处理
		com.umeng.socialize.controller.f yxController = new com.umeng.socialize.controller.f(activity, progressTitle, true);
		yxController.a(false);
		yxController.f();

		// 易信
		YiXinCircleShareContent yixinContent = new YiXinCircleShareContent();

		// Only with a url, or without an image, does the title reach the content (the app label
		// replaces an empty one), along with the text and url. In that case the text also goes to
		// the service and the url to the f instance, and an empty url becomes the style's
		// cancelLabel.
		if ((url != null && url.length() > 0) || image == null) {
			yixinContent.a(titleOrAppName(title));
			yixinContent.e(text);
			socialService.a(text);
			yixinContent.b(textOrDefault(url));
			yxController.a(textOrDefault(url));
		}

		if (image != null) {
			yixinContent.a(toUMImage(activity, image));
		}
		socialService.a(yixinContent);

		// 调用SDK的分享功能
		socialService.a(activity, g.YIXIN_CIRCLE, listener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getName() {
		return SharePlatform.YIXIN_CIRCLE.name();
	}
}
