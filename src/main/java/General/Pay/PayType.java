package General.Pay;

/**
 * Names four payment kinds as constants: sms, alipay, upnp and weixin.
 */
public enum PayType {

	sms, alipay, upnp,weixin;

}
