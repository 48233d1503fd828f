// Stand-in for Umeng social's SHARE_MEDIA: the readable names of the platforms the app posts to,
// one type with the obfuscated g the app calls elsewhere.
package com.umeng.socialize.bean;

public final class SHARE_MEDIA {

	public static final g SINA = g.SINA;
	public static final g SMS = g.SMS;
	public static final g TENCENT = g.TENCENT;
	public static final g TWITTER = g.TWITTER;
}
