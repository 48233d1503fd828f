package General.View.sms;

/**
 * The screen that an SmsVerifier reports to, and whose style holds the SMS settings.
 */
public interface PhoneVerifyView {
    void onCodeSent();

    void onCodeReceived(String code);

    void onVerified();

    void onError(String message);

    void onCancelled();

    int getSmsStyle();
}
