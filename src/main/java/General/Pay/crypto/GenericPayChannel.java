/*
 * Runs an Alipay payment as a PayHandler. attach stores the session, resolves the ChannelHandler
 * config and calls pay, which builds the quoted order string, RSA-signs it, appends the
 * URL-encoded signature and sign type, and starts PayRunnable on a new thread. The result comes
 * back through handler, an AlipayHandler, which reports to the session's callback. config persists
 * across attach calls on one instance unless the session supplies its own.
 */
package General.Pay.crypto;

import General.Pay.PayHandler;
import General.Pay.PaymentSession;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.general.lib.R;

import java.net.URLEncoder;

public class GenericPayChannel extends PayHandler {
    
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_CANCEL = 2;

    private ChannelHandler config;
    /**
     * Package-private so AlipayHandler can reach the callback and pay params.
     */
    PaymentSession payInfo;

    private ProgressDialog progressDialog = null;
    /**
     * Created with the object, so construct it on a thread with a Looper; PayRunnable posts to it
     * from its worker thread.
     */
    Handler handler = new AlipayHandler(this);

    public GenericPayChannel() {
    }

    public GenericPayChannel(Activity activity) { 
        super(activity);
    }
    
    /**
     * Each value is wrapped in double quotes and joined with '&'; partner P and seller S give a
     * string starting partner="P"&seller="S"&out_trade_no=, and this exact string is what sign
     * covers. total_fee is the amount string as given, without conversion.
     */
    String buildOrderInfo() {
        String orderInfo = "partner=" + "\"" + config.partner
                + "\"";

        orderInfo += "&seller=\"" + config.seller + "\"";

        orderInfo += "&out_trade_no=\"" + payInfo.payParams.orderNo + "\"";

        orderInfo += "&subject=\"" + payInfo.payParams.subject + "\"";

        orderInfo += "&body=\"" + payInfo.payParams.body + "\"";

        orderInfo += "&total_fee=\"" + payInfo.payParams.amount + "\"";

        orderInfo += "&notify_url=\"" + config.notifyUrl + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }
    
    String sign(String content) {
        return RsaSigner.sign(content, config.rsaPrivateKey);
    }

    String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The signature is URL-encoded before it is quoted, the order string is not; the result reads
     * orderInfo&sign="..."&sign_type="RSA". If signing or encoding throws, only a toast appears
     * and no callback fires.
     */
    protected void pay() {
        try {
            String orderInfo = buildOrderInfo();
            String sign = sign(orderInfo);
            sign = URLEncoder.encode(sign, "UTF-8");
            final String payInfo1 = orderInfo + "&sign=\"" + sign + "\"&"
                    + getSignType();

            // PayTask.pay blocks, so it gets its own thread instead of the caller's.
            Runnable payRunnable = new PayRunnable(this, payInfo1);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception ex) {
            Toast.makeText(activity, R.string.pay_error, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasPartnerAndSeller() {
        String partner = config.partner;
        String seller = config.seller;
        if ((partner == null || partner.length() <= 0)
                || (seller == null || seller.length() <= 0))
            return false;

        return true;
    }

    /**
     * Clears the field after dismissing so a repeat call does nothing; any exception is printed
     * and ignored.
     */
    void dismissDialog() {
        try {
            if (progressDialog!= null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A session-supplied channelHandler always wins; otherwise a config from an earlier attach is
     * reused, and only the first attach without one reads the theme. pay runs immediately, so
     * payInfo and config must be set first.
     */
    @Override
    public void attach(PaymentSession payInfo) {
        this.payInfo = payInfo;
        if (payInfo.channelHandler != null) {
            config = payInfo.channelHandler;
        } else if (config==null) {
            config = new ChannelHandler(payInfo.activity, payInfo.theme);
        }
        pay();
    }

    /**
     * Left empty because the result arrives through handler rather than an activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
}
