/*
 * AR scan screen built on VideoScannerActivity. It supplies the asset recognition file and the
 * four subject videos, then either opens PublishProblemActivity with a recognized result and
 * closes itself, or shows matched videos in an ArResultPopup. The starters pass a data id plus
 * toast and photograph flags as extras. Outside photo mode, the first onResume posts CountdownTask
 * on a main-thread Handler after five seconds, and onDestroy removes it; active tracks whether the
 * screen is in front.
 */
package data.green.request.ui;

import General.VideoPlayBack.PlayItem;
import General.VideoPlayer.Scanner.ScanCallback;
import General.VideoPlayer.Scanner.VideoScannerActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import data.green.request2.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * AR扫描界面
 * 
 */
public class ARScanner extends VideoScannerActivity implements ScanCallback {

	// init callbacks with init resource files
	public static final ArrayList<String> defaultScanFiles = new ArrayList<String>(Arrays.asList("asset_file://anxinapp.xml"));

	// init callbacks with video to show matched recognition
	public static final ArrayList<PlayItem> subjectVideos = new ArrayList<PlayItem>(Arrays.asList(
			new PlayItem("subject1", "asset_file://subject1.mp4", "asset_file://subject1.png", true), 
			new PlayItem("subject2", "asset_file://subject2.mp4", "asset_file://subject2.png", true), 
			new PlayItem("subject3", "asset_file://subject3.mp4", "asset_file://subject3.png", true),
			new PlayItem("subject4", "asset_file://subject4.mp4", "asset_file://subject4.png", true)
	));

	/**
	 * Starting value of countdownSeconds, which hideButtons turns into the remaining-time title.
	 */
	private static final int COUNTDOWN_SECONDS = 30;// 倒计时秒数

	// 启动AR扫描
	public static void startScanner(Context context) {
		// Defaults: empty data, toast shown, not in photo mode.
		startScanner(context, "", true, false);
	}

	// 启动AR扫描
	public static void startScanner(Context context, boolean showToast) {
		startScanner(context, "", showToast, false);
	}

	// 启动AR扫描
	public static void startScanner(Context context, boolean showToast, boolean takePhoto) {
		startScanner(context, "", showToast, takePhoto);
	}

	// 启动AR扫描
	public static void startScanner(Context context, String data) {
		startScanner(context, data, true, false);
	}

	// 启动AR扫描
	public static void startScanner(Context context, String data, boolean showToast, boolean takePhoto) {
		Intent inte = new Intent();
		inte.setClass(context, ARScanner.class);
		inte.putExtra("key_ar_data_dbid", data);
		inte.putExtra("key_ar_data_toast", showToast);
		inte.putExtra("key_ar_data_photograph", takePhoto);
		// 将目标Activity跳到前台
		inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(inte);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as the callback that receives onResult and onResults.
		this.setScanCallback(this);
		scanResultHandler = new ArResultPopup(this);
	}

	// 跳转启动后调用onResume()方法实例化句柄
	Handler handler;
	/**
	 * Set false on pause, on destroy and once matches are shown, and set true again on resume.
	 */
	public boolean active = true;

	/**
	 * 跳转之后开始计时
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.active = true;
		// 拍照模式不检测超时
		if (handler == null && !this.isPhotographMode()) {
			// 主线程句柄
			handler = new Handler(this.getMainLooper());
			// Only the first onResume posts the task, because handler stays non-null until
			// onDestroy.
			handler.postDelayed(timeoutTask, 5 * 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.active = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.active = false;

		// 清除超时检查
		if (handler != null) {
			// Removing the pending task keeps it from running after the screen is destroyed.
			handler.removeCallbacks(this.timeoutTask);
			handler = null;
		}
	}

	/** 超时检查任务 */
	private Runnable timeoutTask = new CountdownTask(this);

	// 倒计时计数秒数
	int countdownSeconds = COUNTDOWN_SECONDS;

	/**
	 * 显示扫描剩余时间
	 */
	public void hideButtons() {
		// Does nothing until rootView and its title view exist.
		if (rootView != null) {
			TextView titleView = (TextView) rootView.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				String minutes = countdownSeconds / 60 + "分";
				String seconds = countdownSeconds % 60 + "秒";
				// Example: 90 s gives 扫描剩余1分30秒, 60 s gives 1分0秒 trimmed to 扫描剩余1分, and 30 s gives
				// 0分30秒 trimmed to 扫描剩余30秒.
				titleView.setText(("扫描剩余" + minutes + seconds).replace("分0秒", "分").replace("余0分", "余"));
			}
		}
	}

	/** 识别结果弹出编辑窗口 */
	public ArResultPopup scanResultHandler;

	@Override
	public void onResult(String result) {// 获取识别结果
		// 跳转到问题发布界面
		PublishProblemActivity.startWithPath(this, result);
		// 关闭扫描界面
		finish();
		return;
	}

	// 识别匹配后显示匹配音频列表
	@Override
	public void onResults(ArrayList<PlayItem> result) {
		this.active = false;
		this.scanResultHandler.showResults(result);
	}

	/**
	 * 本地识别文件列表
	 */
	@Override
	public ArrayList<String> getLocalPaths() {
		// Returns the shared static list, so a change made to it carries over to every later scan.
		return defaultScanFiles;
	}

	/**
	 * 识别后播放的视频列表
	 */
	@Override
	public ArrayList<PlayItem> getArPlayItems() {
		return subjectVideos;
	}

	@Override
	public boolean needsArData() {
		return true;
	}

	@Override
	public void setPaused(boolean pause) {
		super.setPaused(pause);
	}

	/**
	 * Same handling as onResult.
	 */
	@Override
	protected void startRecognition(String result) {
		// 跳转到问题发布界面
		PublishProblemActivity.startWithPath(this, result);
		// 关闭扫描界面
		finish();
		return;
	}
}
