package General.Share;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分享面板提供的平台（按面板顺序）；平台id为SharePlatform的序号
 */
public class SharePlatformIds {

	static final Map<Class, SharePlatform> PLATFORMS = new LinkedHashMap<Class, SharePlatform>();

	static {
		PLATFORMS.put(WeiXinShare.class, SharePlatform.WEIXIN);
		PLATFORMS.put(WeiXinCircleShare.class, SharePlatform.WEIXIN_CIRCLE);
		PLATFORMS.put(YiXinShare.class, SharePlatform.YIXIN);
		PLATFORMS.put(YiXinCircleShare.class, SharePlatform.YIXIN_CIRCLE);
		PLATFORMS.put(SinaShareHandler.class, SharePlatform.SINA);
		PLATFORMS.put(TencentShareHandler.class, SharePlatform.TENCENT);
		PLATFORMS.put(SmsShareHandler.class, SharePlatform.SMS);
		PLATFORMS.put(TwitterShareHandler.class, SharePlatform.TWITTER);
	}

	/**
	 * Returns -1 for a class that is no share platform.
	 */
	public static int idOf(Class handlerClass) {
		SharePlatform platform = PLATFORMS.get(handlerClass);
		return platform == null ? -1 : platform.ordinal();
	}
}
