/*
 * Home screen whose buttons open the AR scanner, the scanner in photo mode, or the problem
 * publishing screen. Unless push is disabled, initViews registers with UPush, and onDestroy
 * unregisters under the same condition. initViews also starts a UserInfoRequest. As a
 * PushListener, the screen sends a new token to the server through PushTokenRequest.
 */
package data.green.request.ui;

import General.Push.UPush;
import General.Push.api.PushListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import data.green.network.UserInfoRequest;
import data.green.request.api.PushTokenRequest;
import data.green.request.model.AppConfig;
import data.green.request2.R;

public class HomeARActivity extends PushActivityBase implements PushListener, View.OnClickListener {

	/**
	 * Created in initViews, so a token arriving before that is skipped by the null check in
	 * onNewToken.
	 */
	public PushTokenRequest arRequest;// 推送token注册请求

	/**
	 * 从服务器端获取主页数据
	 */
	public static void loadHomeData(Activity activity) {
		// 从服务器端获取数据
		new UserInfoRequest(activity, new CompassHandler(activity)).connectionHttp(true);
	}

	public static void startHomeAr(Context context) {
		Intent inte = new Intent();
		inte.setClass(context, HomeARActivity.class);
		// NEW_TASK lets callers without an activity start it; CLEAR_TOP closes screens above an
		// existing instance.
		inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(inte);
	}

	@Override
	public Class getPageClass() {
		return HomeARActivity.class;
	}

	@Override
	public void initConfig() {
		AppConfig.init(this);

		this.setLayoutId(R.layout.new_home_main);
		this.setFooterIndex(2);

		this.setTitleId(R.string.re_home_new);

		this.disablePushListen();
	}

	@Override
	public String[] getPushTags() {
		return null;
	}

	@Override
	public void onPushMessage(String type, String content) {
	}


	private FrameLayout arButton, photoButton, audioButton, dayiButton;
	private UserInfoRequest homeRequest;

	@Override
	public void initViews() {
		AppConfig.init(this.hostActivity);

		ThreeClickListener.reset();

		this.arButton = (FrameLayout) this.findViewById(R.id.btn_ar);
		this.arButton.setOnClickListener(this);

		this.photoButton = (FrameLayout) this.findViewById(R.id.btn_photo);
		this.photoButton.setOnClickListener(this);

		this.audioButton = (FrameLayout) this.findViewById(R.id.btn_audio);
		this.audioButton.setOnClickListener(this);

		this.dayiButton = (FrameLayout) this.findViewById(R.id.btn_dayi);
		this.dayiButton.setOnClickListener(this);

		this.arRequest = new PushTokenRequest(this, new ARStatusHandler(this));

		if (!AppConfig.isPushDisabled()) {
			UPush.getInstance().onActivityCreate(this);
		}

		// 从服务器端获取数据
		this.homeRequest = new UserInfoRequest(this.hostActivity, new ARDelayHandler(this));
		// Uses its own ARDelayHandler, unlike loadHomeData, which pairs the same request with a
		// CompassHandler.
		this.homeRequest.connectionHttp(true);
	}

	@Override
	public void onClick(View v) {
		if (v == this.arButton) {
			ARScanner.startScanner(this.hostActivity, false);

		} else if (v == this.dayiButton) {
			// 启动问题发布界面
			this.hostActivity.startActivity(new Intent(this.hostActivity, PublishProblemActivity.class));

		} else if (v == this.photoButton) {
			// Opens the same scanner with the photograph extra set to true and no toast.
			ARScanner.startScanner(this.hostActivity, false, true);
		}
	}

	// ///////////////////////////////////////////////////服务端设备注册推送接口开始//////////////////////////////////////////////////////////////////////
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onOldToken(String oldToken) {

	}

	@Override
	public void onNewToken(String newToken) {
		// The token is uploaded only when push is not disabled and isPushEnabled reports false;
		// otherwise nothing is sent.
		if (!AppConfig.isPushDisabled() && !PushTokenRequest.isPushEnabled(this)) {
			if (this.arRequest != null) {
				this.arRequest.setToken(newToken);
				this.arRequest.setAlias(AppConfig.alias);// 设置别名,便于区分
				this.arRequest.connectionHttp(false);
			}
		}
	}

	/**
	 * Device id and alias come from AppConfig, which initConfig and initViews initialize.
	 */
	public String getPushDeviceId() {
		return AppConfig.deviceId;
	}

	@Override
	public String getAlias() {
		return AppConfig.alias;
	}

	public boolean usesPush() {
		return true;
	}

	@Override
	public String getTag() {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!AppConfig.isPushDisabled()) {// 取消注册接收器
			UPush.getInstance().unregisterRegReceiver();
		}
	}
}
