/*
 * Dialog in the full-screen style whose window is sized to the screen width and, depending on
 * gravity, to either the activity content height or the screen height below the dialog's visible
 * frame top.
 */
package General.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.general.lib.res.Styles;

public class FullScreenDialog extends Dialog
{

	public FullScreenDialog(Context context)
	{
		super(context, Styles.fullScreenDialog);
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		this.setOwnerActivity((Activity)context);
	}
	
	public void setFullScreen(Activity activity)
	{
		adjustWindow(activity, Gravity.CENTER);
	}
	
	public void adjustWindow(Activity activity, int gravity)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		View def = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		if (def != null && gravity == Gravity.BOTTOM)
		{
			lp.height = def.getHeight();
		}
		else
		{
			// Example: a 1920-pixel-high display with the visible frame starting at 72 gives a
			// window height of 1848.
			lp.height = dm.heightPixels - rect.top;
		}
		// The gravity argument picks the height and is written into lp; the size and gravity
		// are applied via setAttributes.
		lp.width = dm.widthPixels;
		lp.gravity = gravity;
		getWindow().setAttributes(lp);
	}
}
