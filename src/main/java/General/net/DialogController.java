/*
 * Declares showing, dismissing and reading the dialog tied to a request.
 */
package General.net;

public interface DialogController {
	public void showDialog(boolean isCancelable);
	public void dismissDialog() ;
	public Object getDialog();
}
