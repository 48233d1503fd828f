/*
 * Handles one SMS SDK event on the UI thread. It closes the verifier's progress dialog, then
 * routes by result and event: a result of -1 counts as success and dispatches on event 1, 2 or 3.
 * Any other result goes to SmsVerifier.onError with the raw data.
 */
package General.View.sms;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

class EventResultRunnable implements Runnable {
    final SmsEventHandler handler;
    private final int result;
    private final int event;
    private final Object data;

    EventResultRunnable(SmsEventHandler handler, int result, int event, Object data) {
        this.handler = handler;
        this.result = result;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        // Closed for every event, whether it succeeded or failed.
        if (handler.verifier.progressDialog != null && handler.verifier.progressDialog.isShowing()) {
            handler.verifier.progressDialog.dismiss();
        }
        Log.d("ssss", "result:" + result + " event:" + event);
        if (result == -1) {
            // For event 1 the data is cast to the country list. loadZoneRules then fills zoneRules
            // and validates the mobile that sendPhone stored.
            if (event == 1) {
                // 获取国家列表回调
                handler.verifier.loadZoneRules((ArrayList<HashMap<String,Object>>) data);
            } else if (event == 2) {
                // 请求验证码回调
                handler.verifier.formattedPhone = "+" + handler.verifier.countryCode + " " + handler.verifier.formatNumber(handler.verifier.mobile);
                // Starts the validity window that submitCode checks against
                // sms_code_valid_minutes.
                handler.verifier.lastSendTime = System.currentTimeMillis();

                if (handler.verifier.callback != null) {
                    handler.verifier.callback.onCodeSent();
                }
            } else if (event == 3) {
                // 提交验证码回调
                if (handler.verifier.callback != null) {
                    handler.verifier.callback.onVerified();
                }
            }
        } else {
            // 错误提示
            handler.verifier.onError(event, result, data);
        }
    }
}
