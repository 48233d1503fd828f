/*
 * Full-screen player for one URL, optionally within a list of channels passed as the serializable
 * extra key_channel. onCreate picks the channel whose url matches key_url and hands that url to a
 * VideoPlayer. Every lifecycle and configuration callback is then forwarded to the player. The
 * D-pad up and down keys step through the channels with wrap-around, restarting the activity on
 * the new channel's url.
 */
package app.general.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.general.lib.video.VideoItem;
import app.general.lib.video.VideoPlayer;

import java.util.ArrayList;

/**
 * 视频播放界面
 */
@SuppressLint("HandlerLeak")
public class VideoActivity extends Activity {
	public VideoPlayer player;
	private ArrayList<VideoItem> channels = new ArrayList<VideoItem>();
	/**当前视频播放的标志*/
	private int currentIndex = 0;
	private String url;
	
	/**
	 * Both starters send the URL with key_use_proxy_cache set to false, and they clear any
	 * activities above an existing instance. startVideoFromStart also sets key_fromstart.
	 */
	public static void startVideo(Context context,String url){
		Intent intent = new Intent();
		intent.setClass(context, VideoActivity.class);
		intent.putExtra("key_url", url);
		intent.putExtra("key_use_proxy_cache", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startVideoFromStart(Context context,String url){
		Intent intent = new Intent();
		intent.setClass(context, VideoActivity.class);
		intent.putExtra("key_url", url);
		intent.putExtra("key_fromstart", true);
		intent.putExtra("key_use_proxy_cache", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.video_player);
		Intent intent = this.getIntent();
		url = intent.getStringExtra("key_url");
		@SuppressWarnings("unchecked")
		ArrayList<VideoItem> channels = (ArrayList<VideoItem>)intent.getSerializableExtra("key_channel");
		// An absent or empty list keeps the default empty one, so the channel matching below is
		// skipped.
		if(channels!=null&&channels.size()>0){
			this.channels = channels;
		}
		// A url found in the list selects that channel, and otherwise the first channel plays. For
		// example, with channels a, b, c, url b gives index 1, while an unknown url gives index 0
		// and plays a. With duplicate urls, the first match wins.
		if(this.channels.size()>0&&url!=null&&url.length()>0){
			currentIndex = 0;
			for(int i=0;i<this.channels.size();i++){
				if(url.equals(this.channels.get(i).url)){
					currentIndex = i;
					break;
				}
			}
			url = this.channels.get(currentIndex).url;
		}
		
		if(player==null){
			player = new VideoPlayer(this);
		}
		player.play(url);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if(player!=null) player.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(player!=null) player.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if(player!=null) player.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player!=null) player.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(player!=null) player.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//有进度的话要保存
		if(player!=null) player.onSaveInstanceState(outState);
	}

	/**
	 * Reuses this activity's own intent, which still carries key_channel. The new instance
	 * therefore rebuilds the same list and finds currentIndex again from the updated key_url.
	 */
	public void restartWithChannel(){
		this.finish();
		Intent intent = this.getIntent();
		intent.putExtra("key_url", channels.get(currentIndex).url);
		this.startActivity(intent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Keys handled below return true, and only unlisted keys are passed to the superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_MENU ) {
			if(this.player!=null) this.player.stopController();
		} else if(keyCode ==  KeyEvent.KEYCODE_DPAD_UP){
			//前一个频道
			if(channels.size()>0){
				// Wraps from the first channel to the last, so with three channels index 0 becomes
				// 2.
				currentIndex--;
				if(currentIndex<0) currentIndex = channels.size()-1;
				restartWithChannel();
			}
		} else if(keyCode ==  KeyEvent.KEYCODE_DPAD_DOWN){
			//后一个频道
			if(channels.size()>0){
				currentIndex++;
				// Moving past the last channel wraps back to index 0.
				if(currentIndex>channels.size()-1) currentIndex = 0;
				restartWithChannel();
			}
		} else if(keyCode ==  KeyEvent.KEYCODE_BACK){
			//拦截back键操作，我们要退出程序就不重新创建了
			if(player!=null) player.release();
			// Finishing here and returning true means the superclass's back handling never runs
			// for this key.
			this.finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
