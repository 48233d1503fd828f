// Stand-in for Umeng social's UMServiceFactory: the readable name of e.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, a_2 type) {
		return e.a(descriptor, type);
	}
}
