/*
 * Offers the provider buttons in one of three places: inline in the activity layout, in a
 * full-size PopupWindow over a parent view, or in a full-screen dialog. A click starts that
 * provider's session with this panel as its listener. On success the panel closes, stores the
 * result in a per-app preference file, then calls the caller's listener; errors and cancels are
 * only passed on. The activity must forward its lifecycle and result calls so the current session
 * receives them. Static helpers read, check and clear the stored login without a panel.
 */
package General.ThirdLogin;

import General.ThirdLogin.Sina.SinaLogin;
import General.ThirdLogin.Sina.util.SinaCacheUtils;
import General.ThirdLogin.WeiXin.WeiXinLogin;
import General.ThirdLogin.alipay.AliPayLogin;
import General.ThirdLogin.qq.QQLoginProvider;
import General.preference.LongPreferenceStore;
import General.util.AppUtils2;
import General.View.FullScreenDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import app.general.lib.R;

/**
 * 第三方登录面板
 * 可以把登录面板封装在界面布局中，也可以支持PopupWindow弹出式面板，
 * 也可以用于弹出式Dialog面板
 */
public class ThirdLoginPanel implements ThirdLoginListener, View.OnClickListener, View.OnKeyListener {
	//微信包名
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	//偏好文件名后缀
	private static final String PREFS_NAME_SUFFIX = "_Third";
	//第三方类型	
	private static final String KEY_THIRD_TYPE = "thirdtype";
	//保存登录信息的键后缀
	private static final String KEY_ACCESS_TOKEN_SUFFIX = "_accesstoken";
	/**
	 * Keys join the login type with a suffix; for example, type QQ keeps its token under
	 * QQ_accesstoken and its sex under QQ_sex.
	 */
	private static final String KEY_OPENID_SUFFIX = "_openid";
	private static final String KEY_NICKNAME_SUFFIX = "_nickname";
	private static final String KEY_ICON_URL_SUFFIX = "_iconurl";
	private static final String KEY_SEX_SUFFIX = "_sex";
	//代表活动
	private Activity activity;
	//弹出里面布局
	private PopupWindow popupWindow;
	//弹出式Dialog框
	private FullScreenDialog dialog;
	//回调接口--第三方登录状态以及事件控制
	private ThirdLoginListener listener;
	//样式、主题
	private int styleRes;
	//当前第三方登录
	private ThirdLoginSession loginSession;
	//弹出面板布局容器
	private int parentViewId;
	//判断qq是否可以登录
	private boolean qqEnabled;
	//判断新浪微博是否可以登录
	private boolean sinaEnabled;
	//判断微信是否可以登录
	private boolean weixinEnabled;
	//判断Twitter按钮是否可以登录
	private boolean twitterEnabled;
	/**
	 * When true, a back-key press on the inflated panel closes it and reports a cancel.
	 */
	private boolean backKeyCancels;
	//布局资源
	private int layoutRes;
	/**
	 * Passes -1 as parentViewId, so show uses the full-screen dialog; there is no listener until
	 * setListener is called.
	 */
	public ThirdLoginPanel(Activity activity) {
		this(activity, -1, R.layout.layout_third_login, R.style.ThirdLoginStyle);
	}
	public ThirdLoginPanel(Activity activity, int parentViewId) {
		this(activity, parentViewId, R.layout.layout_third_login, R.style.ThirdLoginStyle);
	}
	public ThirdLoginPanel(Activity activity, int parentViewId, int styleRes) {
		this(activity, parentViewId, R.layout.layout_third_login, styleRes, null);
	}
	public ThirdLoginPanel(Activity activity, int parentViewId, int styleRes, ThirdLoginListener listener) {
		this(activity, parentViewId, R.layout.layout_third_login, styleRes, listener);
	}
	public ThirdLoginPanel(Activity activity, int parentViewId, ThirdLoginListener listener) {
		this(activity, parentViewId, R.layout.layout_third_login, R.style.ThirdLoginStyle, listener);
	}
	public ThirdLoginPanel(Activity activity, int parentViewId, int layoutRes, int styleRes) {
		this(activity, parentViewId, layoutRes, styleRes, null);
	}
	/**
	 * Every constructor ends here; applyStyle runs last because it reads the style through the
	 * activity.
	 */
	public ThirdLoginPanel(Activity activity, int parentViewId, int layoutRes, int styleRes, ThirdLoginListener listener) {
		this.activity = activity;
		this.parentViewId = parentViewId;
		this.layoutRes = layoutRes;
		this.listener = listener;
		applyStyle(styleRes);
	}
	public void setListener(ThirdLoginListener listener) { this.listener = listener; }
	public void setParentViewId(int parentViewId) { this.parentViewId = parentViewId; }
	public void setLayoutRes(int layoutRes) { this.layoutRes = layoutRes; }
	/**
	 * A styleRes of -1 leaves styleRes and all flags unchanged. The flags start false, so with -1
	 * every provider button stays hidden until a real style is applied. Otherwise any flag the
	 * style lacks defaults to true.
	 */
	public void applyStyle(int styleRes) {
		if (styleRes != -1) {
			this.styleRes = styleRes;
			TypedArray attrs = activity.obtainStyledAttributes(null, R.styleable.ThirdLogin, R.style.ThirdLoginStyle, styleRes);
			qqEnabled = attrs.getBoolean(R.styleable.ThirdLogin_thirdQqEnabled, true);
			sinaEnabled = attrs.getBoolean(R.styleable.ThirdLogin_thirdSinaEnabled, true);
			weixinEnabled = attrs.getBoolean(R.styleable.ThirdLogin_thirdWeixinEnabled, true);
			twitterEnabled = attrs.getBoolean(R.styleable.ThirdLogin_thirdTwitterEnabled, true);
			backKeyCancels = attrs.getBoolean(R.styleable.ThirdLogin_thirdBackKeyCancels, true);
			attrs.recycle();
		}
	}
	/**
	 * These take effect only on the next show or bindButtons call, because visibility is decided
	 * while binding.
	 */
	public void disableQq() { qqEnabled = false; }
	public void disableSina() { sinaEnabled = false; }
	public void disableWeixin() { weixinEnabled = false; }
	public void disableTwitter() { twitterEnabled = false; }
	/**
	 * Called by the active session. It closes the panel, saves info as the current login, then
	 * notifies the caller.
	 */
	@Override
	public void onSuccess(ThirdLoginInfo info) {
		dismissPopup();
		saveLoginInfo(activity, info);
		if (listener != null) listener.onSuccess(info);
	}
	/**
	 * The panel stays showing on error; the message is only passed on.
	 */
	@Override
	public void onError(String msg) {
		if (listener != null) listener.onError(msg);
	}
	@Override
	public void onCancel() {
		if (listener != null) listener.onCancel();
	}
	/**
	 * The popup is checked first, so at most one of the two windows is closed per call.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
		else if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
	/**
	 * A negative layoutRes means the buttons already sit in the activity layout and are only
	 * bound. Otherwise each call inflates a new view into a new popup or dialog and replaces the
	 * earlier reference.
	 */
	public void show() {
		if (layoutRes < 0) bindButtons();
		else {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(layoutRes, null);
			// This lets onKey see the back key while this view has focus.
			view.setOnKeyListener(this);
			// A positive parentViewId chooses the popup; zero or -1 chooses the dialog.
			if (parentViewId > 0) popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			else {
				dialog = new FullScreenDialog(activity);
				dialog.setContentView(view);
				dialog.setFullScreen(activity);
			}
			// Each button is optional: if the layout lacks an id, it is skipped. Disabled
			// providers are set to GONE.
			View btnCancel = view.findViewById(R.id.btn_cancel);
			if (btnCancel != null) btnCancel.setOnClickListener(this);
			View btnQq = view.findViewById(R.id.btn_qq);
			if (btnQq != null) {
				if (!qqEnabled) {
					btnQq.setVisibility(View.GONE);
				} else {
					btnQq.setOnClickListener(this);
				}
			}
			View btnSina = view.findViewById(R.id.btn_sina);
			if (btnSina != null) {
				if (!sinaEnabled) {
					btnSina.setVisibility(View.GONE);
				} else {
					btnSina.setOnClickListener(this);
				}
			}
			View btnWeixin = view.findViewById(R.id.btn_weixin);
			if (btnWeixin != null) {
				// WeChat is also hidden when AppUtils2.isAppInstalled reports that its package is
				// missing; this is checked on every show.
				if (!weixinEnabled || !AppUtils2.isAppInstalled(activity, WECHAT_PACKAGE))
					btnWeixin.setVisibility(View.GONE); 
				else btnWeixin.setOnClickListener(this);
			}
			View btnTwitter = view.findViewById(R.id.btn_twitter);
			if (btnTwitter != null) {
				if (!twitterEnabled) {
					btnTwitter.setVisibility(View.GONE);
				} else {
					btnTwitter.setOnClickListener(this);
				}
			}
			// The popup is focusable so its content gets key events, and touches outside it do not
			// close it.
			if (parentViewId > 0) {
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(true);
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(false);
				// parentViewId must name a view in the activity's current layout; it serves as the
				// anchor for placing the popup.
				popupWindow.showAtLocation((View) activity.findViewById(parentViewId), Gravity.TOP, 0, 0);
			} else dialog.show();
		}
	}
	/**
	 * Applies the same enable and visibility rules as show to buttons found in the activity's own
	 * views; nothing is inflated or shown.
	 */
	public void bindButtons() {
		View btnCancel = activity.findViewById(R.id.btn_cancel);
		if (btnCancel != null) btnCancel.setOnClickListener(this);
		View btnQq = activity.findViewById(R.id.btn_qq);
		if (btnQq != null) {
			if (!qqEnabled) {
				btnQq.setVisibility(View.GONE);
			} else {
				btnQq.setOnClickListener(this);
			}
		}
		View btnSina = activity.findViewById(R.id.btn_sina);
		if (btnSina != null) {
			if (!sinaEnabled) {
				btnSina.setVisibility(View.GONE);
			} else {
				btnSina.setOnClickListener(this);
			}
		}
		View btnWeixin = activity.findViewById(R.id.btn_weixin);
		if (btnWeixin != null) {
			if (!weixinEnabled || !AppUtils2.isAppInstalled(activity, WECHAT_PACKAGE))
				btnWeixin.setVisibility(View.GONE);
			else btnWeixin.setOnClickListener(this);
		}
		View btnTwitter = activity.findViewById(R.id.btn_twitter);
		if (btnTwitter != null) {
			if (!twitterEnabled) {
				btnTwitter.setVisibility(View.GONE);
			} else {
				btnTwitter.setOnClickListener(this);
			}
		}
	}
	/**
	 * Lifecycle calls reach only the latest session; before any provider is chosen they do
	 * nothing.
	 */
	public void onPause() {
		if (loginSession != null) loginSession.onPause();
	}
	public void onResume() {
		if (loginSession != null) loginSession.onResume();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (loginSession != null) loginSession.onActivityResult(requestCode, resultCode, intent);
	}
	public void onDestroy() {
		if (loginSession != null) loginSession.onDestroy();
	}
	public static void clearSavedLogin(Activity activity) {
		clearSavedLogin(activity, R.style.ThirdLoginStyle);
	}
	/**
	 * The Sina cache is cleared on every call. Preference entries are blanked only when a type is
	 * saved, and then for all five listed types whichever was saved; other types keep their
	 * entries.
	 */
	public static void clearSavedLogin(Activity activity, int styleRes) {
		SinaCacheUtils.clear(activity);
		LongPreferenceStore ps = new LongPreferenceStore(activity, activity.getPackageName() + PREFS_NAME_SUFFIX);
		String type = ps.getString(KEY_THIRD_TYPE, "");
		if (type != null && type.length() > 0) {
			String[] types = { LoginType.Sina.name(), LoginType.QQ.name(), LoginType.WeiXin.name(),
					LoginType.Twitter.name(), LoginType.FaceBook.name() };
			// An empty type is what hasSavedLogin and loadSavedLogin treat as no saved login.
			ps.putString(KEY_THIRD_TYPE, "");
			String type2;
			for (int i = 0; i < types.length; i++) {
				type2 = types[i];
				ps.putString(type2 + KEY_ACCESS_TOKEN_SUFFIX, "");
				ps.putString(type2 + KEY_OPENID_SUFFIX, "");
				ps.putString(type2 + KEY_NICKNAME_SUFFIX, "");
				ps.putString(type2 + KEY_ICON_URL_SUFFIX, "");
				ps.putInt(type2 + KEY_SEX_SUFFIX, 0);
			}
		}
	}
	/**
	 * Marks info.type as the current login and writes its five fields under type-prefixed keys, so
	 * results from different providers sit side by side.
	 */
	private static void saveLoginInfo(Context context, ThirdLoginInfo info) {
		LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName() + PREFS_NAME_SUFFIX);
		ps.putString(KEY_THIRD_TYPE, info.type);
		ps.putString(info.type + KEY_ACCESS_TOKEN_SUFFIX, info.accessToken);
		ps.putString(info.type + KEY_OPENID_SUFFIX, info.openId);
		ps.putString(info.type + KEY_NICKNAME_SUFFIX, info.nickname);
		ps.putString(info.type + KEY_ICON_URL_SUFFIX, info.iconUrl);
		ps.putInt(info.type + KEY_SEX_SUFFIX, info.sex);
	}
	/**
	 * Reads any type, whether or not it is the saved one. Missing strings come back empty and a
	 * missing sex as SEX_FEMALE, so the result is never null.
	 */
	public static ThirdLoginInfo loadLoginInfo(Context context, String type) {
		LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName() + PREFS_NAME_SUFFIX);
		ThirdLoginInfo info = new ThirdLoginInfo();
		info.type = type;
		info.accessToken = ps.getString(info.type + KEY_ACCESS_TOKEN_SUFFIX, "");
		info.openId = ps.getString(info.type + KEY_OPENID_SUFFIX, "");
		info.nickname = ps.getString(info.type + KEY_NICKNAME_SUFFIX, "");
		info.iconUrl = ps.getString(info.type + KEY_ICON_URL_SUFFIX, "");
		info.sex = ps.getInt(info.type + KEY_SEX_SUFFIX, ThirdLoginInfo.SEX_FEMALE);
		return info;
	}
	/**
	 * Returns null when no type is saved; otherwise returns the stored fields of the last
	 * successful provider.
	 */
	public static ThirdLoginInfo loadSavedLogin(Context context) {
		LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName() + PREFS_NAME_SUFFIX);
		String type = ps.getString(KEY_THIRD_TYPE, "");
		if (type != null && type.length() > 0) {
			return loadLoginInfo(context, type);
		} return null;
	}
	public static String getSavedType(Context context) {
		LongPreferenceStore ps = new LongPreferenceStore(context, context.getPackageName() + PREFS_NAME_SUFFIX);
		return ps.getString(KEY_THIRD_TYPE, "");
	}
	/**
	 * getSavedType returns an empty string when nothing is saved.
	 */
	public static boolean hasSavedLogin(Context context) {
		String type = getSavedType(context);
		return type != null && type.length() > 0;
	}
	/**
	 * Checks the popup if one was ever created, otherwise the dialog; returns false when neither
	 * exists.
	 */
	public boolean isShowing() {
		if (popupWindow != null) return popupWindow.isShowing();
		else if (dialog != null) return dialog.isShowing();
		return false;
	}
	/**
	 * Acts only on ACTION_DOWN, so one press fires once and not again on key up. It returns false,
	 * so the event still reaches other handlers.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (backKeyCancels && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			dismissPopup();
			onCancel();
		}
		return false;
	}
	/**
	 * Routes by view id, so any view carrying a matching id can trigger an action.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			handleClick(v.getId());
		}
	}
	/**
	 * These let callers start a login from their own controls; the button ids serve only as keys.
	 */
	public void onQqClick() { 
		handleClick(R.id.btn_qq);
	}
	public void onWeixinClick() { 
		handleClick(R.id.btn_weixin);
	}
	public void onSinaClick() { 
		handleClick(R.id.btn_sina);
	}
	public void onTwitterClick() { 
		handleClick(R.id.btn_twitter); 
	}
	/**
	 * Each provider click builds a new session with this panel as listener and the current
	 * styleRes. The new session replaces the previous one, which then gets no lifecycle calls.
	 * Unknown ids do nothing.
	 */
	public void handleClick(int id) {
		// Cancel closes the panel before reporting, the same order as the back-key path.
		if (id == R.id.btn_cancel) {
			dismissPopup();
			onCancel();
		} else if (id == R.id.btn_qq) {
			loginSession = new QQLoginProvider(activity, this, styleRes);
			loginSession.authorize();
		} else if (id == R.id.btn_weixin) {
			loginSession = new WeiXinLogin(activity, this, styleRes);
			loginSession.authorize();
		} else if (id == R.id.btn_sina) {
			loginSession = new SinaLogin(activity, this, styleRes);
			loginSession.authorize();
		} else if (id == R.id.btn_twitter) {
			loginSession = new AliPayLogin(activity, this, styleRes);
			loginSession.authorize();
		}
	}
}
