// Stand-in for Mob SMSSDK, whose SMS cloud is not here: it knows one country (China), "sends" a
// verification code as an incoming SMS to this device, and checks the code submitted for the same
// number. Results go to the registered event handlers, as the SDK's do (called members only).
package cn.smssdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class SMSSDK {
    public interface VerifyCodeReadListener {
        void onReadVerifyCode(String verifyCode);
    }

    private static final String[] CHINA = { "中国", "86" };
    private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final HashMap<String, String> sentCodes = new HashMap<String, String>();
    private static Context context;

    public static void initSDK(Context context, String appKey, String appSecret) {
        SMSSDK.context = context.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static String[] getCountryByMCC(String mcc) {
        return "460".equals(mcc) ? CHINA : null;
    }

    public static String[] getCountry(String id) {
        return "42".equals(id) ? CHINA : null;
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> countries = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> china = new HashMap<String, Object>();
        china.put("zone", CHINA[1]);
        china.put("rule", "^1[3-9]\\d{9}$");
        countries.add(china);
        afterEvent(1, -1, countries);
    }

    public static void getVerificationCode(String zone, String phone) {
        String code = String.format("%04d", new Random().nextInt(10000));
        sentCodes.put(zone + phone, code);
        afterEvent(2, -1, Boolean.FALSE);
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("body", "验证码：" + code));
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        if (code.equals(sentCodes.get(zone + phone))) {
            sentCodes.remove(zone + phone);
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", zone);
            data.put("phone", phone);
            afterEvent(3, -1, data);
        } else {
            HashMap<String, Object> detail = new HashMap<String, Object>();
            detail.put("detail", "验证码错误");
            afterEvent(3, 0, new Throwable(new JSONObject(detail).toString()));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : new ArrayList<EventHandler>(handlers)) handler.afterEvent(event, result, data);
    }
}
