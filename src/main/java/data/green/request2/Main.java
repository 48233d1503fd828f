package data.green.request2;

import android.content.Context;
import android.content.Intent;

import data.green.network.LoginRequest;
import data.green.request.model.AppConfig;

/**
 * 主界面的公共操作：初始化、帮助、登录码检查（NewMain 及照片墙使用）。
 */
public class Main {
	public Context context;

	/**
	 * Reads the login configuration once, so the main screen's later calls see it.
	 */
	public static void init(Context context) {
		AppConfig.init(context);
	}

	/**
	 * 帮助：打开引导页
	 */
	public static void showHelp(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GuideActivity.class);
		context.startActivity(intent);
	}

	/**
	 * True when a login code ("z") from the server is saved.
	 */
	public static boolean isKeyValid(Context context) {
		return LoginRequest.loadCode(context).length() > 0;
	}
}
