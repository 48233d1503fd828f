package General.View.AlertDialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the app's dialog family: android's ProgressDialog.
 */
public class ProgressAlertDialog extends ProgressDialog {

	public ProgressAlertDialog(Context context) {
		super(context);
	}
}
