/*
 * Runs one payment through the WeiXin open API in two network steps and then passes a signed
 * request to the IWXAPI. startPay launches AccessTokenTask, which fetches an access token off the
 * main thread; on success it starts PrepayTask, which builds and signs a JSON product body and
 * posts it to get a prepay id; sendPayRequest then signs a PayReq with that id and sends it.
 * nonceStr, timeStamp and packageValue are written while the body is built and read again when the
 * PayReq is signed, so genProductArgs must run before sendPayRequest. Outcomes reach the caller's
 * PayCallback only as messages to WeiXinHandler2.
 */
package General.Pay.WeiXin;

import General.Pay.PayCallback;
import General.Pay.PayParams;
import General.util.Logger;
import General.util.Md5Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.general.lib.R;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WeiXinPay
{
    private static final int STATE_IDLE = 0;
    private static final int STATE_TOKEN = 1;
    private static final int STATE_PREPAY = 2;
    /**
     * Written from background threads as each request begins, STATE_TOKEN and then STATE_PREPAY;
     * nothing in this class sets it back to STATE_IDLE.
     */
    public int state = STATE_IDLE;

    /**
     * These values must match the cases WeiXinHandler2 switches on: 0 success, 1 failure with a
     * String in obj, 2 cancel.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAIL = 1;
    private static final int MSG_CANCEL = 2;

    /**
     * String.format fills the %s slots in order: appId then appSecret for the token URL, the
     * access token for the prepay URL.
     */
    private static String ACCESS_TOKEN_URL =
                    "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s";
    private static String PREPAY_URL =
                    "https://api.weixin.qq.com/pay/genprepay?access_token=%s";

    private IWXAPI api;

    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Supplies appId, appSecret, appKey, apiKey, partnerId and notifyUrl for the token request,
     * the package signature and both SHA signatures.
     */
    private WeiXinHandler config;

    /**
     * Set in genProductArgs and reused in sendPayRequest, so the PayReq carries the same nonce,
     * timestamp and package the prepay body was signed with.
     */
    private String nonceStr;
    private long timeStamp;
    private String packageValue;

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so that thread
     * needs one; callbacks then run there.
     */
    private Handler handler = new WeiXinHandler2(this);

    /**
     * Package-private so WeiXinHandler2 can reach them; callback may be null, which the handler
     * checks before each call.
     */
    PayCallback callback;
    PayParams order;

    public WeiXinPay(Context context, WeiXinHandler config, PayCallback callback, PayParams order) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.order = order;

        api = WXAPIFactory.createWXAPI(context, config.appId);
    }

    /**
     * Returns at once and the flow continues in AsyncTask callbacks; AsyncTask.execute and the
     * dialog in onPreExecute require the main thread.
     */
    public void startPay() {
        new AccessTokenTask().execute();
    }

    /**
     * A dialog is only created while the field is null, so PrepayTask's call keeps the one
     * AccessTokenTask opened.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.pay_loading));
        }
    }

    /**
     * Runs on the error paths here and again inside WeiXinHandler2 for every message, so one
     * failure can dismiss twice.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posting through the handler instead of calling the callback makes it run on the handler's
     * thread whatever thread calls these send methods.
     */
    public void sendSuccess() {
        Message m = handler.obtainMessage();
        m.what = MSG_SUCCESS;
        handler.sendMessage(m);
    }

    /**
     * Used for every token or prepay failure; the user gets the generic pay_failed text, not the
     * server's errmsg.
     */
    public void sendError() {
        Message m = handler.obtainMessage();
        m.what = MSG_FAIL;
        m.obj = context.getString(R.string.pay_failed);
        handler.sendMessage(m);
    }

    public void sendFail(String error) {
        Message m = handler.obtainMessage();
        m.what = MSG_FAIL;
        m.obj = error;
        handler.sendMessage(m);
    }

    public void sendCancel() {
        Message m = handler.obtainMessage();
        m.what = MSG_CANCEL;
        handler.sendMessage(m);
    }

    /**
     * Both result classes start at ERR_OTHER, so a result that is never parsed is still treated as
     * a failure.
     */
    private static enum ResultCode {
        ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
    }
    
    /**
     * First step: onPreExecute shows the dialog on the main thread, doInBackground fetches the
     * token, onPostExecute either chains PrepayTask or reports failure.
     */
    private class AccessTokenTask extends AsyncTask<Void, Void, AccessTokenResult> {

        protected void onPreExecute() {
            showProgress();
        }

        protected void onPostExecute(AccessTokenResult result) {
            handleTokenResult(result);
        }

        protected void handleTokenResult(AccessTokenResult result) {
            // Starting PrepayTask from onPostExecute keeps its execute on the main thread and only
            // after a token exists.
            if (result.result == ResultCode.ERR_OK) {
                new PrepayTask(result.accessToken).execute();
            } else {
                dismissProgress();
                sendError();
            }
        }

        /**
         * Runs on the background thread. A null or empty body from httpGet becomes ERR_HTTP
         * without parsing; any other body goes to parseFrom, which decides ERR_OK or ERR_JSON.
         */
        protected AccessTokenResult requestToken(Void... params) {
            state = STATE_TOKEN;
            AccessTokenResult result = new AccessTokenResult();
            String url = String.format(ACCESS_TOKEN_URL, config.appId, config.appSecret);
            byte[] buf = WeiXinUtil.httpGet(url);
            if (buf == null || buf.length == 0) {
                result.result = ResultCode.ERR_HTTP;
                return result;
            }
            // new String(buf) decodes with the platform default charset.
            result.parseFrom(new String(buf));
            return result;
        }

        @Override
        protected AccessTokenResult doInBackground(Void... params) {
            return requestToken(params);
        }
    }
    
    private static class AccessTokenResult {
        private static final String TAG = "MicroMsg.SDKSample.PayActivity.GetAccessTokenResult";

        public ResultCode result = ResultCode.ERR_OTHER;

        public String accessToken;
        public int expiresIn;
        public int errCode;
        public String errMsg;

        /**
         * A body with access_token counts as success only if expires_in is also an int; for
         * {"access_token":"abc"} getInt throws and the result becomes ERR_JSON though accessToken
         * was already set. A body without access_token is read as an error reply and stays
         * ERR_JSON, and missing errcode or errmsg lands in the catch with the same result.
         */
        public void parseFrom(String content) {
            if (content == null || content.length() <= 0) {
                Log.e(TAG, "parseFrom fail, content is null");
                result = ResultCode.ERR_JSON;
                return;
            }

            try {
                JSONObject json = new JSONObject(content);
                if (json.has("access_token")) {
                    accessToken = json.getString("access_token");
                    expiresIn = json.getInt("expires_in");
                    result = ResultCode.ERR_OK;
                } else {
                    errCode = json.getInt("errcode");
                    errMsg = json.getString("errmsg");
                    result = ResultCode.ERR_JSON;
                }
            } catch (Exception e) {
                result = ResultCode.ERR_JSON;
            }
        }
    }
    
    /**
     * Second step, started only from AccessTokenTask with a token; on success sendPayRequest runs
     * on the main thread and the dialog stays open until a result message reaches WeiXinHandler2.
     */
    private class PrepayTask extends AsyncTask<Void, Void, PrepayIdResult> {
        private String accessToken;

        public PrepayTask(String accessToken) {
            this.accessToken = accessToken;
        }

        protected void onPreExecute() {
            showProgress();
        }

        protected void onPostExecute(PrepayIdResult result) {
            handlePrepayResult(result);
        }

        protected void handlePrepayResult(PrepayIdResult result) {
            if (result.result == ResultCode.ERR_OK) {
                sendPayRequest(result);
            } else {
                dismissProgress();
                sendError();
            }
        }

        protected PrepayIdResult requestPrepay(Void... params) {
            state = STATE_PREPAY;
            String url = String.format(PREPAY_URL, accessToken);
            // Besides building the body, this sets nonceStr, timeStamp and packageValue for
            // sendPayRequest; it returns null if any step threw.
            String entity = genProductArgs();
            PrepayIdResult result = new PrepayIdResult();
            
            byte[] buf = WeiXinUtil.httpPost(url, entity);
            if (buf == null || buf.length == 0) {
                result.result = ResultCode.ERR_HTTP;
                return result;
            }
            result.parseFrom(new String(buf));
            return result;
        }

        @Override
        protected PrepayIdResult doInBackground(Void... params) {
            return requestPrepay(params);
        }
    }

    /**
     * Builds the prepay JSON body. packageValue must exist before app_signature is computed
     * because the signature covers it, and the same traceId and nonceStr go into both the JSON and
     * the signature.
     */
    private String genProductArgs() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", config.appId);
            String traceId = getTraceId();
            json.put("traceid", traceId);
            nonceStr = genNonceStr();
            json.put("noncestr", nonceStr);

            // The pairs are listed in ascending name order and signed in list order, so a new pair
            // belongs at its sorted place.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("bank_type", "WX"));
            packageParams.add(new BasicNameValuePair("body", order.body));
            packageParams.add(new BasicNameValuePair("fee_type", "1"));
            packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
            packageParams.add(new BasicNameValuePair("notify_url", config.notifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", getOutTradeNo()));
            packageParams.add(new BasicNameValuePair("partner", config.partnerId));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "196.168.1.1"));
            // Strip currency symbols and convert the amount to the smallest unit
            String s = order.amount;
            s=s.replace("¥", "");
            s=s.replace("￥", "");
            s=s.replace("元", "");
            // Example: "¥12.50" becomes "12.50", then 12.5 * 100 = 1250 and the cast truncates
            // toward zero. A non-numeric remainder throws NumberFormatException, which the catch
            // below turns into a null return.
            int totalFee = (int) (Float.parseFloat(s) * 100);
            packageParams.add(new BasicNameValuePair("total_fee", totalFee + ""));
            packageValue = buildSignedQuery(packageParams);
            json.put("package", packageValue);

            // Seconds, not milliseconds; it is signed below as a decimal string.
            timeStamp = genTimeStamp();
            json.put("timestamp", timeStamp);

            // app_signature covers appid, appkey, noncestr, package, timestamp and traceid in
            // ascending name order; appkey is signed but never put into the JSON body.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", config.appId));
            signParams.add(new BasicNameValuePair("appkey", config.appKey));
            signParams.add(new BasicNameValuePair("noncestr", nonceStr));
            signParams.add(new BasicNameValuePair("package", packageValue));
            signParams.add(new BasicNameValuePair("timestamp", String.valueOf(timeStamp)));
            signParams.add(new BasicNameValuePair("traceid", traceId));
            json.put("app_signature", genSign(signParams));

            json.put("sign_method", "sha1");
        } catch (Exception e) {
            Logger.logClass(WeiXinPay.class, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
        return json.toString();
    }

    /**
     * MD5 input uses the raw, unencoded values joined as name=value& and ends with key=apiKey; the
     * return value is the form-encoded query plus the uppercase hex digest. Example: pairs a=1 and
     * b=x y hash "a=1&b=x y&key=K" and return "a=1&b=x+y&sign=" followed by the digest.
     */
    private String buildSignedQuery(List<NameValuePair> params)
    {
        StringBuilder signed = new StringBuilder();
        for (int i = 0; i < params.size(); ++i) {
            signed.append(params.get(i).getName());
            signed.append('=');
            signed.append(params.get(i).getValue());
            signed.append('&');
        }
        signed.append("key=");
        signed.append(config.apiKey);
        String sign = Md5Utils.md5Hex(signed.toString().getBytes()).toUpperCase();

        return URLEncodedUtils.format(params, "utf-8") + "&sign=" + sign;
    }

    /**
     * The nonce is the MD5 hex digest of a random integer from 0 to 9999.
     */
    private String genNonceStr() {
        Random random = new Random();
        return Md5Utils.md5Hex(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Both trace id and out_trade_no are the merchant order number.
     */
    private String getTraceId() {
        return order.orderNo;
    }
    
    private String getOutTradeNo() {
        return order.orderNo;
    }
    
    /**
     * Joins name=value pairs with '&' and no trailing separator, then signs through
     * WeiXinUtil.sign. The loop stops one short and the last pair is appended after it, so the
     * list must hold at least one pair: with none, i stays 0 and get(0) throws. Example:
     * [(a,1),(b,2)] signs "a=1&b=2".
     */
    private String genSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (i = 0; i < params.size() - 1; i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        sb.append(params.get(i).getName());
        sb.append('=');
        sb.append(params.get(i).getValue());

        return WeiXinUtil.sign(sb.toString());
    }

    /**
     * Runs on the main thread from PrepayTask.onPostExecute. packageValue is sent as "Sign=" plus
     * the package query built earlier, and req.sign covers seven pairs in ascending name order,
     * including appkey, which is not itself sent in the PayReq.
     */
    private void sendPayRequest(PrepayIdResult prepayIdResult) {
        PayReq req = new PayReq();
        req.appId = config.appId;
        req.partnerId = config.partnerId;
        req.prepayId = prepayIdResult.prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timeStamp);
        req.packageValue = "Sign=" + packageValue;

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("appkey", config.appKey));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = genSign(signParams);

        // No callback fires from here; the outcome has to arrive later through sendSuccess,
        // sendFail or sendCancel.
        api.sendReq(req);
    }

    private static class PrepayIdResult {
        private static final String TAG = "MicroMsg.SDKSample.PayActivity.GetPrepayIdResult";

        public ResultCode result = ResultCode.ERR_OTHER;

        public String prepayId;
        public int errCode;
        public String errMsg;

        public void parseFrom(String content) {
            if (content == null || content.length() <= 0) {
                Log.e(TAG, "parseFrom fail, content is null");
                result = ResultCode.ERR_JSON;
                return;
            }

            try {
                JSONObject json = new JSONObject(content);
                if (json.has("prepayid")) {
                    prepayId = json.getString("prepayid");
                    result = ResultCode.ERR_OK;
                } else {
                    result = ResultCode.ERR_JSON;
                }

                // Unlike the token parser, errcode and errmsg are read even after a prepayid is
                // found, so a success body lacking either field throws and ends as ERR_JSON.
                errCode = json.getInt("errcode");
                errMsg = json.getString("errmsg");
            } catch (Exception e) {
                result = ResultCode.ERR_JSON;
            }
        }
    }
}
