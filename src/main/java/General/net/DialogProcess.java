/*
 * Backs the dialog callbacks with a BackKeyDialog that is created only for cancelable requests
 * that have a context; otherwise the field is cleared, so getDialog returns null.
 */
package General.net;

import General.View.BackKeyDialog;

public class DialogProcess extends HttpProcess {

	private BackKeyDialog dialog;
	public DialogProcess(HttpRequest connector) {
		super(connector);
	}

	@Override
	public void showDialog(boolean isCancelable){
		if (isCancelable && connector.getContext() != null) {
			dialog = new BackKeyDialog(connector.getContext(), isCancelable ? this : null);
			dialog.setVisible(isCancelable);
		} else {
			dialog = null;
		}
	}
	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public Object getDialog() {
		return dialog;
	}
}
