/*
 * Turns the string result PayRunnable posts as message 1 into a session callback: the dialog is
 * closed, PayResult parses the string, status 9000 maps to onSuccess with the pay params, 6001 to
 * onCancel and anything else to onError prefixed "fail:". Other message codes are ignored.
 */
package General.Pay.crypto;

import General.Pay.PayType;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AlipayHandler extends Handler {
    final GenericPayChannel owner;


    AlipayHandler(GenericPayChannel alipayChannel) {
        owner = alipayChannel;
    }


    @Override
    public void handleMessage(Message msg) {
        // Any exception, for example from a null payInfo, is printed and swallowed, and then no
        // callback fires.
        try {
            String res = (String) msg.obj;

            switch (msg.what) {
            case 1: // pay result
                owner.activity.getResources();
                
                owner.dismissDialog();
    
                PayResult payResult = new PayResult((String) msg.obj);
    
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
    
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (owner.payInfo.callback != null) {
                        owner.payInfo.callback.onSuccess(PayType.alipay.name(), owner.payInfo.payParams);
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    if (owner.payInfo.callback != null) {
                        owner.payInfo.callback.onCancel();
                    }
                } else {
                    if (owner.payInfo.callback != null) {
                        // Example: status 4000 yields onError("fail:4000").
                        owner.payInfo.callback.onError("fail:" + resultStatus);
                    }
                }
    
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
