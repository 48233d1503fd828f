/*
 * Callback that receives the non-empty text entered in an InputDialog.
 */
package data.green.dialog;

public interface InputCallback {
	public void onInput(String value);
}
