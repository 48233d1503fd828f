package General.View;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener
{
	final DropDownPopup owner;

	PopupTouchListener(DropDownPopup owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// dismiss on any touch delivered to the popup content
		return owner.dismissPopup();
	}
}
