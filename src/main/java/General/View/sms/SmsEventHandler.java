/*
 * Receives SMS SDK event callbacks and reposts each one to the verifier's UI thread as an
 * EventResultRunnable, because handling them touches dialogs and views.
 */
package General.View.sms;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    final SmsVerifier verifier;

    SmsEventHandler(SmsVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void afterEvent(final int event, final int result, final Object data) {
        // 提交到主线程处理
        verifier.runOnUIThread(new EventResultRunnable(this, result, event, data));
    }
}
