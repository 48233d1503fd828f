package data.green.request.model;

import android.app.Activity;
import android.content.Context;

import app.general.lib.res.Messages;
import data.green.base.my.UserBase;
import data.green.network.LoginRequest;

/**
 * 登录后的配置：登录令牌、用户、推送别名，以及按用户类型划分的角色和模式。
 * User types: 0 and 1 parent, 2 student, 3 teacher, 4 admin. init reads the values once;
 * reload reads them again after a login; logout forgets them, so the next init reads anew.
 */
public class AppConfig {
	public static final int TYPE_STUDENT = 2;
	public static final int TYPE_TEACHER = 3;
	public static final int TYPE_ADMIN = 4;

	private static boolean loaded = false;
	private static int userType = -1;

	public static String requestKey = "";
	public static String userId = "";
	public static String alias = "";
	public static String deviceId = "";
	public static String channel = "";
	public static String serverUrl = "";

	public static void init(Context context) {
		if (!loaded) {
			reload(context);
		}
	}

	public static void reload(Context context) {
		requestKey = LoginRequest.loadCode(context);
		userId = LoginRequest.getSavedUid(context);
		alias = userId;
		userType = UserBase.getInstance().mUserType;
		deviceId = General.util.AppConfig.getDeviceId2(context);
		channel = General.util.AppConfig.getChannel(context);
		serverUrl = context.getString(Messages.serverUrl);
		loaded = true;
	}

	public static void logout(Activity activity) {
		loaded = false;
	}

	// 老师登录答题：问题页的放弃按钮和等待老师的横幅看这个
	public static boolean isLogin() {
		return isAnswerer();
	}

	public static boolean isTeacher(int type) {
		return type == TYPE_TEACHER;
	}

	public static boolean isTeacher() {
		return isTeacher(userType);
	}

	public static boolean isAdmin(int type) {
		return type == TYPE_ADMIN;
	}

	public static boolean isAdmin() {
		return isAdmin(userType);
	}

	public static boolean isParent(int type) {
		return type == 0 || type == 1;
	}

	public static boolean isParent() {
		return isParent(userType);
	}

	public static boolean isParentRole() {
		return isParent();
	}

	// 老师答题
	public static boolean isAnswerer() {
		return isTeacher();
	}

	public static boolean isAnswerMode() {
		return isTeacher();
	}

	public static boolean isTeacherMode() {
		return isTeacher();
	}

	public static boolean acceptsRequests() {
		return isTeacher();
	}

	public static boolean isManageMode() {
		return isAdmin();
	}

	// 家长使用家长端的底部导航
	public static boolean isLiteMode() {
		return isParent();
	}

	public static boolean isSimpleMode() {
		return userType == TYPE_STUDENT;
	}

	// 未登录时不注册推送
	public static boolean isPushDisabled() {
		return requestKey == null || requestKey.length() == 0;
	}

	// 没有免充值的帐号：每个帐号都要有剩余天数
	public static boolean isUnlimited() {
		return false;
	}

	public static boolean isRechargeHidden() {
		return isUnlimited();
	}

	public static boolean isPrivacyHidden() {
		return isUnlimited();
	}
}
