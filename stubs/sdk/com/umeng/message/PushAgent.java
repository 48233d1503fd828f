// Stand-in for the Umeng push SDK's PushAgent: there is no push channel here. enable() registers
// the device with a new id kept in local preferences, disable() drops it; messages reach the
// message handler through UmengIntentService.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;

	Context context;
	UmengMessageHandler messageHandler = new UmengMessageHandler();
	UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private IUmengRegisterCallback registerCallback;
	private IUmengUnregisterCallback unregisterCallback;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE);
	}

	public void setDebugMode(boolean debug) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		registerCallback = callback;
	}

	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
		unregisterCallback = callback;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
	}

	/** Counts an app start; there is no statistics server here. */
	public void onAppStart() {
	}

	public boolean isRegistered() {
		return UmengRegistrar.isRegistered(context);
	}

	public boolean isEnabled() {
		return prefs().getBoolean("enabled", false);
	}

	public String getRegistrationId() {
		return UmengRegistrar.getRegistrationId(context);
	}

	public void enable(IUmengRegisterCallback callback) {
		String id = getRegistrationId();
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		prefs().edit().putBoolean("enabled", true).putString(UmengRegistrar.KEY_ID, id).commit();
		IUmengRegisterCallback cb = callback != null ? callback : registerCallback;
		if (cb != null) {
			cb.onRegistered(id);
		}
	}

	public void disable(IUmengUnregisterCallback callback) {
		String id = getRegistrationId();
		prefs().edit().putBoolean("enabled", false).remove(UmengRegistrar.KEY_ID).commit();
		IUmengUnregisterCallback cb = callback != null ? callback : unregisterCallback;
		if (cb != null) {
			cb.onUnregistered(id);
		}
	}

	/** Binds an alias of the given type to this device; only a registered device can hold one. */
	public boolean addAlias(String alias, String aliasType) throws Exception {
		if (!isRegistered()) {
			return false;
		}
		prefs().edit().putString("alias_" + aliasType, alias).commit();
		return true;
	}

	public com.umeng.message.d.a_2 getTagManager() {
		return new com.umeng.message.d.a_2(context);
	}
}
