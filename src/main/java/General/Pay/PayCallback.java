package General.Pay;

/**
 * Receives a payment's outcome: success with returned content and the order parameters, an error
 * message, or a cancel, which BackKeyListener also sends on the back key.
 */
public interface PayCallback {
	void onSuccess(String content,PayParams payParams);
	void onError(String errorMsg);
	void onCancel();
}
