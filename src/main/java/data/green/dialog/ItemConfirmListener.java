/*
 * Handles the option picker's positive button: a set callback takes over entirely; otherwise the
 * checked item names are joined with the options_most marker and written to the picker's view.
 */
package data.green.dialog;

import android.content.DialogInterface;

import data.green.request2.R;

class ItemConfirmListener implements DialogInterface.OnClickListener {
	final OptionPicker owner;

	ItemConfirmListener(OptionPicker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (owner.confirmCallback == null) {
			String slted = ""/* selected items */;
			String viceMarker = owner.context.getString(R.string.options_most);
			for (int i = 0; i < owner.items.size(); i++) {
				if (owner.items.get(i).mCb) {
					slted += owner.items.get(i).mName + viceMarker;
					// Exclusive mode writes only the first checked item in list order.
					if (owner.exclusive) {
						break;
					}
				}
			}
			if (slted.length() > 0) {
				// Drops the trailing character, the marker; with nothing checked the view keeps
				// its text.
				slted = slted.substring(0, slted.length() - 1);
				owner.view.setText(slted);
			}
		} else {
			owner.confirmCallback.onConfirm();
		}
	}
}
