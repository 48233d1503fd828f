package General.Share;

import java.util.Map;

/**
 * 分享结果的回调；分享类型为平台名称（SharePlatform）
 */
public interface ShareListener {

	public void onShareSuccess(String shareType);

	public void onShareFailure(String shareType);

	public void onShareCancel();

	public void onShareInfo(String title, Map<String, Object> infoData);
}
