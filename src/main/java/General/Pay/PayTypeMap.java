/*
 * A fixed table, filled in the constructor, from a channel's string resource id to the class that
 * handles it. weixin gets WeiXin, and the other three share GenericPayChannel.
 */
package General.Pay;

import General.Pay.WeiXin.WeiXin;
import General.Pay.crypto.GenericPayChannel;

import app.general.lib.R;

import java.util.HashMap;

class PayTypeMap extends HashMap<Integer, Class> {

	private static final long serialVersionUID = 1L;

	PayTypeMap() {
		this.put(R.string.pay_sms, GenericPayChannel.class);
		this.put(R.string.pay_alipay, GenericPayChannel.class);
		this.put(R.string.pay_weixin, WeiXin.class);
		this.put(R.string.pay_upnp, GenericPayChannel.class);
	}
}
