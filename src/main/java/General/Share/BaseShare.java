/*
 * Base for platform share targets. start(ShareManager) stores the request and its style, lets the
 * platform's panel item replace the title and text, and then calls the subclass's five-argument
 * share with the request as result listener. Afterwards it copies the subclass's socialService
 * onto the request. The shorter share overloads only fill blanks and nulls into that same call.
 * The helpers turn many image object types into UMImage and supply fallback text and titles from
 * the style.
 */
package General.Share;

import General.Share.panel.ShareItem;
import General.util.BitmapUtils;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享实现的基类
 */
public abstract class BaseShare implements ShareTarget {
	// 包名
	public static final String SHARE_PACKAGE = "com.umeng.share";
	public static final String NEW_LINE = "\n";
	/**
	 * Set by the subclass share methods. start(ShareManager) copies it onto the request
	 * afterwards.
	 */
	public UMSocialService socialService;
	// 参数设置
	public ShareManager request;
	/**
	 * Filled only by start(ShareManager). The helpers that read params throw if a convenience
	 * overload runs first.
	 */
	public ShareStyle params;
	// 上下文
	public Activity activity;

	public BaseShare() {
		super();
	}
	public BaseShare(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 设置上下文
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 内容返回
	 */
	public String textOrDefault(String text) {
		// Null or empty text yields the style's cancelLabel; subclasses pass the url here, so an
		// empty url becomes that label.
		return text == null || text.length() <= 0 ? params.cancelLabel : text;
	}

	/**
	 * 获取标题或应用名称
	 */
	public String titleOrAppName(String title) {
		// A null or empty title falls back to the current app's label, read through the activity.
		return title == null || title.length() <= 0 ? General.util.AppUtils.getCurrentAppLabel(activity) : title;
	}

	/**
	 * 获取UMI
	 */
	public UMImage toUMImage(Activity activity, Object image) {
		// The branch is chosen by runtime type. Null and unsupported types both fall back to the
		// style's icon resource, and the result stays null when that resource is -1.
		UMImage result = null;
		if (image == null) {
			int id = getDefaultImageResId(activity);
			if (id != -1) {
				result = new UMImage(activity, id);
			}
		} else if (image instanceof File) {
			result = new UMImage(activity, (File) image);
		} else if (image instanceof String) {
			String imageString = (String) image;
			result = imageString.toLowerCase().indexOf("http://") != -1 || imageString.toLowerCase().indexOf("https://") != -1 ? new UMImage(activity, imageString) : new UMImage(activity, new File(imageString));
		} else if (image instanceof Integer) {
			result = new UMImage(activity, (Integer) image);
		} else if (image instanceof byte[]) {
			result = new UMImage(activity, (byte[]) image);
		} else if (image instanceof Bitmap) {
			result = new UMImage(activity, (Bitmap) image);
		} else if (image instanceof Drawable) {
			Bitmap bitmapImage = ((BitmapDrawable) image).getBitmap();
			result = new UMImage(activity, bitmapImage);
		} else if (image instanceof View) {
			// A view is shared as a bitmap captured from it by BitmapUtils.
			result = new UMImage(activity, BitmapUtils.captureView((View) image));
		} else {
			int id = getDefaultImageResId(activity);
			if (id != -1) {
				result = new UMImage(activity, id);
			}
		}
		return result;
	}

	/**
	 * 获取图片ID
	 */
	public int getDefaultImageResId(Context cortext) {
		// Returns the style's iconRes; toUMImage treats -1 as no default image.
		return params.iconRes;
	}

	@Override
	public void start(ShareManager request) {
		this.request = request;
		this.params = request.style;
		Logger.logClass(BaseShare.class, "Url:" + request.url);
		ShareItem item = this.request.getPlatform(this.getName());
		// A non-empty title or text from the platform's panel item overrides the request's own
		// value before sharing.
		if (item != null && !PhoneNumberValidator.isEmpty(item.title)) {
			request.title = item.title;
		}
		if (item != null && !PhoneNumberValidator.isEmpty(item.text)) {
			request.content = item.text;
		}
		// The request itself is passed as the SnsPostListener, so share results are reported to
		// it.
		this.share(request.title, request.content, request.url, request.image, request);
		// This runs after share so that it picks up the service the subclass created during that
		// call.
		this.request.service = socialService;
	}

	@Override
	public abstract void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener);

	@Override
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	@Override
	public abstract String getName();

	@Override
	public void share(String text) {
		// The overloads delegate with "" for a missing title or url and null for a missing image
		// or listener.
		share("", text, "", null, null);
	}

	@Override
	public void share(String text, SocializeListeners.SnsPostListener listener) {
		share("", text, "", null, listener);
	}

	@Override
	public void share(String title, String text) {
		share(title, text, "", null, null);
	}

	@Override
	public void share(String title, String text, SocializeListeners.SnsPostListener listener) {
		share(title, text, "", null, listener);
	}

	@Override
	public void share(String title, String text, String url) {
		share(title, text, url, null, null);
	}

	@Override
	public void share(String title, String text, String url, SocializeListeners.SnsPostListener listener) {
		share(title, text, url, null, listener);
	}

	@Override
	public void share(String title, String text, String url, Object image) {
		share(title, text, url, image, null);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
