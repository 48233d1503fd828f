// Stand-in for the Alibaba SDK's login session (called members only).
package com.alibaba.sdk.android.session.model;

public interface Session {

	User getUser();

	String getUserId();

	String getAuthorizationCode();
}
