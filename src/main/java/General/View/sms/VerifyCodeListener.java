/*
 * Receives codes read from incoming SMS and reposts each one to the verifier's UI thread as a
 * VerifyCodeRunnable.
 */
package General.View.sms;

import cn.smssdk.SMSSDK;

class VerifyCodeListener implements SMSSDK.VerifyCodeReadListener {
    final SmsVerifier verifier;

    VerifyCodeListener(SmsVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void onReadVerifyCode(String verifyCode) {
        // 验证码自动回调，回传到主线程处理
        verifier.runOnUIThread(new VerifyCodeRunnable(this, verifyCode));
    }
}
