/*
 * Callback that receives the confirm click of CheckboxListDialog.
 */
package data.green.dialog;

public interface ConfirmCallback {
	public void onConfirm();
}
