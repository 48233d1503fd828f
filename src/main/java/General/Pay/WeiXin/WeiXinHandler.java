package General.Pay.WeiXin;

/**
 * 微信支付的商户参数
 */
public class WeiXinHandler {
	public String appId = "";
	public String appSecret = "";
	public String appKey = "";
	public String apiKey = "";
	public String partnerId = "";
	public String notifyUrl = "";
}
