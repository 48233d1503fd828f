/*
 * Shares to the YIXIN target much as YiXinCircleShare does, but it uses YiXinShareContent, builds
 * its f instance without the extra true argument, and attaches the image before the url check.
 * Results reach the caller's listener through the SDK call.
 */
package General.Share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.YiXinShareContent;

/**
 * 易信
 */
public class YiXinShare extends BaseShare {

	public YiXinShare() {
		super();
	}
	public YiXinShare(Activity activity) {
		super(activity);
	}

	@Override
	public void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener) {
		String progressTitle = params.cancelText;
		socialService = com.umeng.socialize.controller.e.a(SHARE_PACKAGE, com.umeng.socialize.controller.a_2.SOCIAL);

		// 初始化易信分享处理
		com.umeng.socialize.controller.f yxController = new com.umeng.socialize.controller.f(activity, progressTitle);
		yxController.a(false);
		yxController.f();

		// 易信内容设置
		YiXinShareContent yixinContent = new YiXinShareContent();
		if (image != null) {
			yixinContent.a(toUMImage(activity, image));
		}

		// A url, or a missing image, adds the title (the app label when empty), the text and the
		// url. An image with no url leaves only the image, since the text is then set nowhere.
		if ((url != null && url.length() > 0) || image == null) {
			yixinContent.a(titleOrAppName(title));
			yixinContent.e(text);
			socialService.a(text);
			yixinContent.b(textOrDefault(url));
			yxController.a(textOrDefault(url));
		}
		socialService.a(yixinContent);

		// 调用SDK的分享功能
		socialService.a(activity, g.YIXIN, listener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getName() {
		return SharePlatform.YIXIN.name();
	}
}
