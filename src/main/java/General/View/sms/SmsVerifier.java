/*
 * Drives phone verification by SMS code on top of the SMS SDK. init reads style attributes, starts
 * the SDK, picks a country from the network or SIM MCC, and may register a receiver that reads
 * incoming codes. sendPhone fetches the country rules if needed, validates the number against its
 * zone's regex and requests a code, optionally after a confirmation dialog. submitCode then sends
 * the code for checking within a validity window. SDK results return through SmsEventHandler on
 * the UI thread and end in PhoneVerifyView callbacks or toasts, but only while onResume has
 * registered the handler.
 */
package General.View.sms;

import General.util.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.framework.FakeActivity;
import cn.smssdk.framework.utils.R;
import cn.smssdk.gui.CommonDialog;
import cn.smssdk.gui.SMSReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SmsVerifier extends FakeActivity {


    /**
     * Last-resort key passed to SMSSDK.getCountry when neither the MCC nor defaultCountry gives a
     * country.
     */
    private static final String DEFAULT_MCC_CODE = "42";
    /**
     * Maps a zone code without a plus to its regex. It stays null until the first country list
     * arrives, and sendPhone uses its emptiness to decide whether to fetch that list.
     */
    private HashMap<String, String> zoneRules;
    private String countryName;

    private String appKey, appSecret;
    private String defaultCountry;
    private EventHandler eventHandler;

    private boolean showConfirmDialog = true;
    /**
     * Read by VerifyCodeRunnable to decide whether an SMS-read code is submitted straight away.
     */
    boolean autoSubmitCode = true;
    private boolean registerSmsReceiver = true;
    private BroadcastReceiver smsReceiver;

    /**
     * Shared with ConfirmClickListener and EventResultRunnable. Each starter closes a showing
     * dialog before replacing it, and every SDK event closes it.
     */
    Dialog progressDialog;
    /**
     * Set only when a code request succeeds. 0 means no code was sent, and submitCode then reports
     * expiry.
     */
    long lastSendTime = 0;
    /**
     * Dialing code without a plus, taken from index 1 of the detected country.
     */
    String countryCode;
    String verifyCode;
    String mobile;
    /**
     * Display form such as "+<code> 123 4567 8901", set when a code request succeeds.
     */
    String formattedPhone;

    /**
     * May be null; every use in these classes checks it first.
     */
    PhoneVerifyView callback;

    /**
     * Without a callback, readAttributes uses the library's default SmsVerifier style and results
     * reach no callback.
     */
    public SmsVerifier(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * The callback is set before init so that readAttributes can take its style from getSmsStyle.
     */
    public SmsVerifier(Activity activity, PhoneVerifyView callback) {
        this.activity = activity;
        this.callback = callback;
        init();
    }


    @Override
    public void onResume() {
        // The handler created in init is registered only between onResume and onPause.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onPause() {
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * smsReceiver is non-null only if init registered it, so this unregistering matches that
     * registration.
     */
    @Override
    public void onDestroy() {
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        if (smsReceiver != null) {
            activity.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Submits the code cached by VerifyCodeRunnable and keeps the stored mobile.
     */
    final void submitCachedCode() {
        submitCode(verifyCode);
    }

    public void submitCode(String verifyCode, String mobile) {
        // An empty mobile keeps the number stored by sendPhone, which is how the one-argument
        // overload reuses it.
        if(!TextUtils.isEmpty(mobile)){
            this.mobile = mobile;
        }
        // 验证码有效期（分钟）换算为毫秒
        long millis = activity.getResources().getInteger(app.general.lib.R.integer.sms_code_valid_minutes)*60*1000;
        // While lastSendTime is still 0, the gap exceeds any window, so submitting before a code
        // was sent reports expiry.
        if (System.currentTimeMillis() - lastSendTime > millis) {
            if (callback != null) {
                callback.onError(activity.getString(app.general.lib.R.string.sms_code_expired));
            }
            return;
        }

        // Stored before the country check, so the trimmed code stays cached even if the submission
        // stops there.
        this.verifyCode = verifyCode.trim();

        // Without a country code the submission cannot go ahead; the toast appears only if the
        // SDK's string resource exists.
        if (TextUtils.isEmpty(this.countryCode)) {
            int resId = R.getStringRes(activity, "smssdk_write_identify_code");
            if (resId > 0) {
                ToastUtils.showToast(getContext(), resId);
            }
            return;
        }
        // 提交验证码
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = CommonDialog.ProgressDialog(activity);
        if (progressDialog != null) {
            progressDialog.show();
        }
        Log.d("ssss", "currentCode:" + this.countryCode + " mMobile:" + this.mobile);
        // The SDK answers as event 3 through SmsEventHandler.
        SMSSDK.submitVerificationCode(this.countryCode, this.mobile, this.verifyCode);
    }

    public void submitCode(String verifyCode) {
        submitCode(verifyCode, "");
    }

    /**
     * The mobile is stored first because, when rules are missing, loadZoneRules validates this
     * stored value once the country list arrives as event 1.
     */
    public void sendPhone(String mobile) {
        this.mobile = mobile;
        // 检测合法性并获取国家规则
        if (zoneRules == null || zoneRules.size() <= 0) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = CommonDialog.ProgressDialog(activity);
            if (progressDialog != null) {
                progressDialog.show();
            }
            // 请求支持的国家列表
            SMSSDK.getSupportedCountries();
        }else{
            // All whitespace is removed, so "123 4567 8901" becomes "12345678901". The code gets a
            // leading plus, which validatePhone strips again.
            String phone = mobile.trim().replaceAll("\\s*", "");
            String code = "+" + countryCode.trim();
            validatePhone(phone, code);
        }
    }

    /**显示对话框*/
    public void showDialog(Context cx) {
        super.show(cx, null);
    }

    /**初始化，包括读取主题风格属性，SMS SDK，和监听事件机制 */
    public void init() {

        // Attributes come first because they supply the SDK key and secret and the receiver switch
        // used below.
        readAttributes();
        // 初始化SDK
        SMSSDK.initSDK(activity, appKey, appSecret);

        // detectCountry already falls back to defaultCountry and then DEFAULT_MCC_CODE. This
        // second defaultCountry lookup runs only if all of those gave null.
        String[] code = detectCountry();
        if (code == null) {
            if (defaultCountry != null && defaultCountry.length() > 0) {
                code = SMSSDK.getCountry(defaultCountry);
            }
        }
        // Index 0 is kept as the country name and index 1 as the dialing code; with no country
        // found, both stay null.
        if (code != null) {
            this.countryCode = code[1];
            this.countryName = code[0];
        }

        // 创建事件处理器
        this.eventHandler = new SmsEventHandler(this);

        // 是否注册短信验证码监听，是否自动提取短信中的验证码
        if (registerSmsReceiver) {
            // The receiver listens for the platform SMS_RECEIVED broadcast and hands codes to
            // VerifyCodeListener, which reposts them to the UI thread.
            SMSSDK.VerifyCodeReadListener listener = new VerifyCodeListener(this);
            smsReceiver = new SMSReceiver(listener);
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            activity.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**读取应用属性 */
    public void readAttributes() {
        // The callback's style, if there is one, replaces the library default.
        int defStyle = app.general.lib.R.style.SmsVerifier;
        if (callback != null) {
            defStyle = callback.getSmsStyle();
        }
        activity.getResources();
        TypedArray tarr = activity.obtainStyledAttributes(
                null, app.general.lib.R.styleable.SmsVerifier,
                app.general.lib.R.style.SmsVerifier,
                defStyle);

        this.defaultCountry = tarr.getString(app.general.lib.R.styleable.SmsVerifier_smsDefaultCountry);
        this.appKey = tarr.getString(app.general.lib.R.styleable.SmsVerifier_smsAppKey);
        this.appSecret = tarr.getString(app.general.lib.R.styleable.SmsVerifier_smsAppSecret);

        // All three switches default to true when the style does not set them.
        this.showConfirmDialog = tarr.getBoolean(app.general.lib.R.styleable.SmsVerifier_smsConfirmDialog, true);
        this.registerSmsReceiver = tarr.getBoolean(app.general.lib.R.styleable.SmsVerifier_smsReadReceived, true);
        this.autoSubmitCode = tarr.getBoolean(app.general.lib.R.styleable.SmsVerifier_smsAutoSubmit, true);

        // The TypedArray must be recycled after reading and cannot be read from afterwards.
        tarr.recycle();
    }

    /**
     * Resolves the country in order: the MCC from the network or SIM, then defaultCountry, then
     * DEFAULT_MCC_CODE. It returns null only if that last lookup also fails.
     */
    private String[] detectCountry() {
        String mcc = readMcc();
        String[] country = null;
        if (!TextUtils.isEmpty(mcc)) {
            country = SMSSDK.getCountryByMCC(mcc);
        }
        if (country == null) {
            Log.w("SMSSDK", "no country found by MCC: " + mcc);
            if (!TextUtils.isEmpty(defaultCountry)) {
                country = SMSSDK.getCountry(defaultCountry);
            }
        }
        if (country == null) {
            country = SMSSDK.getCountry(DEFAULT_MCC_CODE);
        }
        return country;
    }

    private String readMcc() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        String mcc = null;
        String operator = tm.getNetworkOperator();
        String simOperator = tm.getSimOperator();
        // The MCC is the first three characters of an operator string at least five characters
        // long, and the network operator is tried before the SIM. If both strings are shorter or
        // empty, the result is null.
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            mcc = operator.substring(0, 3);
        }
        if (TextUtils.isEmpty(mcc)) {
            if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {
                mcc = simOperator.substring(0, 3);
            }
        }

        return mcc;
    }


    /**
     * Builds zoneRules from the SDK country list, keeping only entries that have both a zone and a
     * rule. It then validates the stored mobile with the current country code. Later calls add to
     * or overwrite the same map.
     */
    void loadZoneRules(ArrayList<HashMap<String,Object>> countries){

        for (HashMap<String, Object> country : countries) {
            String zone = (String) country.get("zone");
            String rule = (String) country.get("rule");
            if (!TextUtils.isEmpty(zone) && !TextUtils.isEmpty(rule)) {
                if(zoneRules == null){
                    zoneRules = new HashMap<String,String>();
                }
                zoneRules.put(zone, rule);
            }

        }
        String phone = mobile.trim().replaceAll("\\s*", "");
        String code = "+" + countryCode.trim();
        validatePhone(phone, code);
    }


    /**
     * Groups digits in fours from the right by reversing, inserting a space at every fifth index,
     * and reversing back. The step is 5 because each space shifts later indexes by one, and the
     * loop bound stays the original length. For "12345678901": reversed "10987654321", spaces at 4
     * and 9 give "1098 7654 321", reversed "123 4567 8901".
     */
    final String formatNumber(String number) {
        StringBuilder sb_result = new StringBuilder(number);
        sb_result.reverse();
        int phone_len = sb_result.length();

        for (int i = 4; i < phone_len; i += 5) {
            sb_result.insert(i, ' ');
        }
        sb_result.reverse();
        return sb_result.toString();
    }

    /* 检验手机号码格式*/
    private void validatePhone(String phone, String code) {

        // zoneRules is keyed without the plus, so a leading plus is removed.
        if (code.startsWith("+")) {
            code = code.substring(1);
        }

        if (TextUtils.isEmpty(phone)) {
            int resId = R.getStringRes(activity, "smssdk_write_mobile_phone");
            if (resId > 0) {
                ToastUtils.showToast(getContext(), resId);
            }
            return;
        }
        // The whole phone string must match the zone's regex; a match requests a code and a
        // mismatch shows a toast.
        String rule = zoneRules.get(code);
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            requestVerificationCode(phone, code);
        } else {
            int resId = R.getStringRes(activity, "smssdk_write_right_mobile_phone");
            if (resId > 0) {
                ToastUtils.showToast(getContext(), resId);
            }
        }
    }


    /**
     * Without the confirmation dialog the code is requested at once; otherwise the request waits
     * for the OK button.
     */
    public void requestVerificationCode(final String phone, final String code) {
        if (showConfirmDialog == false) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = CommonDialog.ProgressDialog(activity);
            if (progressDialog != null) {
                progressDialog.show();
            }
            Log.e("verification phone ==>>", phone);
            SMSSDK.getVerificationCode(code, phone.trim());
        }else{
            // Each resource is looked up by name. If the style or layout id is not positive, no
            // dialog appears and no code is requested.
            int resId = R.getStyleRes(activity, "CommonDialog");
            if(resId > 0){
                // Shows the number in the same grouped form, e.g. "+<code> 123 4567 8901".
                String message = "+" + code + " " + formatNumber(phone);
                final Dialog verifyDialog = new Dialog(getContext(), resId);
                int layResId = R.getLayoutRes(activity, "smssdk_send_msg_dialog");
                if(layResId > 0){
                    verifyDialog.setContentView(layResId);
                    TextView messageTxt = (TextView) verifyDialog.findViewById(R.getIdRes(activity, "tv_phone"));
                    messageTxt.setText(message);
                    TextView dialogHintTv = (TextView) verifyDialog.findViewById(R.getIdRes(activity, "tv_dialog_hint"));
                    int strId = R.getStringRes(activity, "smssdk_make_sure_mobile_detail");
                    if (strId > 0) {
                        dialogHintTv.setText(Html.fromHtml(getContext().getString(strId)));
                    }
                    int okId = R.getIdRes(activity, "btn_dialog_ok");
                    if (okId > 0) {
                        Button okBtn = (Button) verifyDialog.findViewById(okId);
                        // OK passes the dialog, phone and code to ConfirmClickListener, which
                        // makes the same request as the branch above.
                        okBtn.setOnClickListener(new ConfirmClickListener(this, verifyDialog, phone, code));
                    }
                    int cancelId = R.getIdRes(activity, "btn_dialog_cancel");
                    if(cancelId > 0){
                        Button cancelBtn = (Button) verifyDialog.findViewById(cancelId);
                        cancelBtn.setOnClickListener(new CancelClickListener(this, verifyDialog));
                    }
                    verifyDialog.setCanceledOnTouchOutside(true);
                    verifyDialog.show();
                }
            }
        }
    }


    /**
     * A user interruption during a code request becomes onCancelled. Otherwise, data is read as a
     * Throwable whose message is JSON, and a non-empty detail field goes to callback.onError.
     */
    public void onError(int event, int result, Object data) {
        // 事件2为获取验证码，用户中断时回调取消
        if (event == 2 && data != null && data instanceof UserInterruptException) {
            if (callback != null) {
                callback.onCancelled();
            }
        } else {
            try {
                ((Throwable) data).printStackTrace();
                // Any cast or JSON failure is caught, and an empty detail falls through, so both
                // end in the network-error toast. A non-empty detail returns even with no
                // callback, so no toast follows.
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    if (callback != null) {
                        callback.onError(des);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int resId = R.getStringRes(activity, "smssdk_network_error");
            if (resId > 0) {
                ToastUtils.showToast(activity, resId);
            }
        }
    }

}
