/*
 * Builds a PopupWindow from a layout supplied by the callback on the first show and reuses it
 * after that; setupContent runs only on that first build. Before each show, onPrepareShow may take
 * over: if it returns true, this class does not display the popup. Otherwise the popup drops down
 * from the anchor. Key and touch listeners on the content dismiss it.
 */
package General.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import app.general.lib.R;

public class DropDownPopup
{
	public static interface PopupCallback
	{
		int getLayoutRes();

		void setupContent(View layout);

		boolean onPrepareShow(PopupWindow popup);
	}

	public PopupWindow popup;
	public PopupCallback callback;
	public Context context;

	public DropDownPopup(Context c, PopupCallback callback)
	{
		super();
		this.context = c;
		this.callback = callback;
	}

	public boolean dismissPopup()
	{
		if (popup != null && popup.isShowing())
		{
			popup.dismiss();
			return true;
		}

		return false;
	}

	public void show()
	{
		showAnchoredTo(null);
	}
	
	public void showAnchoredTo(View anchorView)
	{
		if (popup == null)
		{
			LayoutInflater factory = LayoutInflater.from(context);
			View view = factory.inflate(callback.getLayoutRes(), null);
			// The content must be able to hold focus in touch mode so that PopupKeyListener
			// receives the back and menu keys.
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new PopupKeyListener(this));
			view.setOnTouchListener(new PopupTouchListener(this));

			callback.setupContent(view);

			popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}

		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);

		if (callback.onPrepareShow(popup) == false)
		{
			popup.setAnimationStyle(R.style.PopupAnimation);
			// The x offset shifts the popup left by half the anchor's width; for example, a 200px
			// anchor gives an offset of -100. show() passes a null anchor, so it works only when
			// onPrepareShow returns true and this line is skipped.
			popup.showAsDropDown(anchorView, -anchorView.getWidth() / 2, 0);
		}
	}
}
