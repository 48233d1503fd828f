package General.Pay.WeiXin;

import General.Pay.PayHandler;
import General.Pay.PaymentSession;

import android.content.Intent;

import app.general.lib.R;

/**
 * 微信支付渠道
 */
public class WeiXin extends PayHandler {

	public WeiXin() {
	}

	@Override
	public void attach(PaymentSession session) {
		this.session = session;
		// Without the merchant settings no order can be made: it ends unpaid, as a failed payment does.
		if (session.weixinHandler == null) {
			if (session.callback != null) {
				session.callback.onError(activity.getString(R.string.pay_failed));
			}
			return;
		}
		new WeiXinPay(activity, session.weixinHandler, session.callback, session.payParams).startPay();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
