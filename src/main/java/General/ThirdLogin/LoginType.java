/*
 * Names the login providers; ThirdLoginPanel uses name() to build saved-login keys.
 */
package General.ThirdLogin;

/**
 * 第三方登录枚举类型
 */
public enum LoginType {
	
	//包括QQ、微信、支付宝、新浪微博，但不限于这几种
	Normal,
	Sina,
	QQ,
	WeiXin,
	WhoNow,
	FaceBook,
	Twitter,
	AliPay;
	
}
