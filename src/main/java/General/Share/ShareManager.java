package General.Share;

import General.Share.panel.ShareItem;

import android.app.Activity;
import android.view.View;

import app.general.lib.R;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;

/**
 * 分享请求：分享的内容、面板样式与平台，以及结果回调。各平台的发送结果也回到这里：200 成功，
 * 40000 取消，其它为失败。
 */
public class ShareManager implements SocializeListeners.SnsPostListener {

	public Activity activity;
	public ShareStyle style;
	public ShareListener listener;
	/**
	 * 0 shares without the url.
	 */
	public int selectedIndex;
	public String url = "";
	public String title = "";
	public String content = "";
	public Object image;
	public View anchorView;
	public UMSocialService service;
	private ArrayList<ShareItem> items = new ArrayList<ShareItem>();

	public ShareManager(Activity activity, int style, ShareListener listener) {
		this.activity = activity;
		this.style = new ShareStyle(activity, style);
		this.listener = listener;
		String[] labels = activity.getResources().getStringArray(R.array.share_platform_labels);
		for (Class handlerClass : SharePlatformIds.PLATFORMS.keySet()) {
			ShareItem item = new ShareItem(handlerClass);
			item.iconRes = this.style.iconRes;
			item.label = labels[items.size()];
			items.add(item);
		}
	}

	public ArrayList<ShareItem> getShareItems() {
		return items;
	}

	/**
	 * 平台的分享项（可带该平台自己的标题和内容），没有时为null
	 */
	public ShareItem getPlatform(String name) {
		int id = SharePlatform.valueOf(name).ordinal();
		for (ShareItem item : items) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void onComplete(g platform, int code, Object entity) {
		if (listener == null) {
			return;
		}
		if (code == 200) {
			listener.onShareSuccess(platform.name());
		} else if (code == 40000) {
			listener.onShareCancel();
		} else {
			listener.onShareFailure(platform.name());
		}
	}
}
