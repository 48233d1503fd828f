// Stand-in for Umeng social's RequestType: the readable name of a_2.
package com.umeng.socialize.controller;

public final class RequestType {

	public static final a_2 SOCIAL = a_2.SOCIAL;
}
