// Stand-in for the Umeng push SDK's unregistration callback (called members only).
package com.umeng.message;

public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
