package General.Pay;

import android.content.Intent;

/**
 * Calls a payment channel receives from its host: attachment to a session, activity results, and
 * create, resume and pause.
 */
public interface PayLifecycle {
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	void attach(PaymentSession paymentSession);

	void onCreate();

	void onResume();

	public void onPause();
}
