// Stand-in for the QQ connect SDK's token holder: no QQ server is here, so it never holds a token.
package com.tencent.connect.auth;

public class QQToken {

	final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
