/*
 * Dismisses the owning DropDownPopup on the back or menu key. Only an event with repeat count 0
 * counts, and the key is consumed only when a popup was actually showing.
 */
package General.View;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener
{
	final DropDownPopup owner;

	PopupKeyListener(DropDownPopup owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (event.getRepeatCount() == 0)
			{
				return owner.dismissPopup();
			}
		}

		return false;
	}
}
