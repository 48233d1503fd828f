/*
 * Delivers an SMS-read code on the UI thread. It notifies the callback, caches the code on the
 * verifier and, when autoSubmitCode is set, submits it.
 */
package General.View.sms;

class VerifyCodeRunnable implements Runnable {
    final VerifyCodeListener listener;
    private final String verifyCode;

    VerifyCodeRunnable(VerifyCodeListener listener, String verifyCode) {
        this.listener = listener;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        if (listener.verifier.callback != null) {
            listener.verifier.callback.onCodeReceived(verifyCode);
        }

        // Cached before submitCachedCode is called, because that method reads this field.
        listener.verifier.verifyCode = verifyCode;
        // 是否自动提交验证码
        if (listener.verifier.autoSubmitCode) {
            listener.verifier.submitCachedCode();
        }
    }
}
