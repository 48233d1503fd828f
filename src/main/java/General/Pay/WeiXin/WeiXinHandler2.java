/*
 * Delivers a WeiXinPay outcome to its PayCallback on this handler's thread: each message first
 * closes the dialog, then code 0, 1 or 2 becomes onSuccess with the order, onError or onCancel.
 */
package General.Pay.WeiXin;

import General.Pay.PayType;

import android.os.Handler;
import android.os.Message;

class WeiXinHandler2 extends Handler {
	final WeiXinPay owner;


	WeiXinHandler2(WeiXinPay weiXinPay) {
		owner = weiXinPay;
	}


	@Override
	public void handleMessage(Message m) {
		owner.dismissProgress();
		switch (m.what) {
		case 0: // success
		    if (owner.callback != null) {
		        owner.callback.onSuccess(PayType.weixin.name(), owner.order);
		    }
			break;
		case 1: // failure
            // Every code-1 sender in WeiXinPay stores a String in obj, so the cast holds for them.
            String error = (String) m.obj;
            if (owner.callback != null) {
                owner.callback.onError(error);
            }
			break;
		case 2: // cancelled
            if (owner.callback != null) {
                owner.callback.onCancel();
            }
			break;
		default:
			break;
		}
	}

}
