package data.green.child;

import android.content.Context;

import data.green.base.JsonBase;

import General.net.ResultHandler;
import General.preference.LongPreferenceStore;

import org.json.JSONObject;

// 绑定孩子手机：本机作为孩子设备登记在当前家长帐号下
public class ChildBinding extends JsonBase {

	private static final String PATH = "green/setChildMPBindingMP2WEB.php?";
	private static final String FAMILY_PHONE_KEY = "ChildBinding_family";
	private static final String CHILD_PHONE_KEY = "ChildBinding_child";
	private String mChildPhone = "";
	private String mName = "";
	private String mPassword = "";

	public ChildBinding(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	/** The family account this phone is bound to, or "" when it is not bound. */
	public static String readFamilyPhone(Context context) {
		return new LongPreferenceStore(context, context.getPackageName()).getString(FAMILY_PHONE_KEY, "");
	}

	/** This phone's code as a device of the family account, or "" when it is not bound. */
	public static String readChildPhone(Context context) {
		return new LongPreferenceStore(context, context.getPackageName()).getString(CHILD_PHONE_KEY, "");
	}

	public static void clearBinding(Context context) {
		LongPreferenceStore store = new LongPreferenceStore(context, context.getPackageName());
		store.putString(FAMILY_PHONE_KEY, "");
		store.putString(CHILD_PHONE_KEY, "");
	}

	/** The child's phone, its name (empty: the phone) and the family account's password. */
	public void setCredentials(String childPhone, String name, String password) {
		mChildPhone = childPhone;
		mName = name;
		mPassword = password;
	}

	@Override
	public String getHttpUrl() {
		return PATH + "mpcode=" + LoginRequest.getUid(mContext) + "&childMPcode=" + encode(mChildPhone)
				+ "&name=" + encode(mName) + "&pwd=" + encode(mPassword);
	}

	@Override
	public void parseData(JSONObject object) {
		LongPreferenceStore store = new LongPreferenceStore(mContext, mContext.getPackageName());
		store.putString(FAMILY_PHONE_KEY, LoginRequest.getUid(mContext));
		store.putString(CHILD_PHONE_KEY, mChildPhone);
	}
}
