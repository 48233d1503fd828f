package General.Share;

import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 一个分享平台：分享请求或分享内容，以及界面生命周期的转发
 */
public interface ShareTarget {

	public void start(ShareManager request);

	public void share(String title, String text, String url, Object image, SocializeListeners.SnsPostListener listener);

	public void share(String text);

	public void share(String text, SocializeListeners.SnsPostListener listener);

	public void share(String title, String text);

	public void share(String title, String text, SocializeListeners.SnsPostListener listener);

	public void share(String title, String text, String url);

	public void share(String title, String text, String url, SocializeListeners.SnsPostListener listener);

	public void share(String title, String text, String url, Object image);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public String getName();

	public void onStart();

	public void onPause();

	public void onStop();
}
