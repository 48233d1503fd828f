package General.Pay.WeiXin;

import General.Pay.PayHandler;
import General.Pay.PaymentSession;

import android.content.Intent;

/**
 * 微信支付渠道
 */
public class WeiXin extends PayHandler {

	public WeiXin() {
	}

	@Override
	public void attach(PaymentSession session) {
		this.session = session;
		new WeiXinPay(activity, session.weixinHandler, session.callback, session.payParams).startPay();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
