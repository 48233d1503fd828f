/*
 * Positive-button handler for ChoiceListDialog. It passes the owner's items list, with each
 * entry's selected flag as the user left it, to the ItemsListener; when no listener was given it
 * shows a short toast instead. In both cases it then dismisses the dialog.
 */
package General.View;

import General.Listener.ItemsListener;
import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.general.lib.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ChoiceListDialog owner;
	private final ItemsListener listener;
	private final Context context;
	private final AlertDialog2 dialog;

	ConfirmClickListener(ChoiceListDialog owner, ItemsListener listener,
			Context context, AlertDialog2 dialog) {
		super();
		this.owner = owner;
		this.listener = listener;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (listener != null) {
			listener.onItemsLoaded(owner.items);
		} else {
			Toast.makeText(context, R.string.choice_no_listener,
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
