/*
 * Receives the outcome of one login: success with info, error text, or cancel.
 */
package General.ThirdLogin;

public interface ThirdLoginListener {
	public void onSuccess(ThirdLoginInfo info);
	public void onError(String msg);
	public void onCancel();
}
