// Stand-in for the Alibaba SDK's user (called members only).
package com.alibaba.sdk.android.session.model;

public class User {

	public String nick;
	public String avatarUrl;
}
