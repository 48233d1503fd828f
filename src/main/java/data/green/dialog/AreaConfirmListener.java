/*
 * Turns the checked flags of the area dialog's groups and children into one marker-separated
 * string and writes it into the display view when the positive button is pressed.
 */
package data.green.dialog;

import android.content.DialogInterface;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.request2.R;

import java.util.ArrayList;

class AreaConfirmListener implements DialogInterface.OnClickListener {
	final AreaExpandDialog owner;
	private final boolean includeGroup;
	private final TextView display;
	
	AreaConfirmListener(AreaExpandDialog owner, boolean includeGroup, TextView display) {
		this.owner = owner;
		this.includeGroup = includeGroup;
		this.display = display;
	}

	public void onClick(DialogInterface dialog, int which) {
		AreaBase temp = null;
		ArrayList<AreaBase> tempcs;
		// Selected names are joined with the options_most marker after each name. Example with
		// groups A(child a1) and B(child b1), all checked and includeGroup true: A gives "AMa1M",
		// then B appends "b1M" and prepends "BM", giving "BMAMa1Mb1M".
		String slted = ""/*selected items*/;
		String viceMarker = owner.context.getString(R.string.options_most);
		boolean childExit;
		for (int i=0; i < owner.areas.size(); i++) {
			temp = owner.areas.get(i);
			if (temp.mCb) {
				childExit = false;
				tempcs = owner.groups.get(i);
				for (int j=0; j < tempcs.size(); j++) {
					if (tempcs.get(j).mCb) {
						childExit = true;
						slted += tempcs.get(j).mName + viceMarker;
						if (owner.childrenOnly)
							break;
					}
				}
				// A checked group with no checked child is always written; with checked children
				// it is written only when includeGroup is set.
				if ((!childExit || includeGroup))
					slted = temp.mName + viceMarker + slted;
				if (owner.exclusive)
					break;
			}
		}
		if (slted.length() > 0) {
			// Strips the final character to drop the trailing marker; with nothing selected the
			// display keeps its old text.
			slted = slted.substring(0, slted.length() - 1);
			display.setText(slted);
		}
	}
}
