/*
 * Button listener for the exit dialog: a click passes the stored context to AppUtils.killApp,
 * whatever button index is reported.
 */
package General.View;

import android.content.Context;
import android.content.DialogInterface;

import General.util.AppUtils;

class ExitConfirmListener implements DialogInterface.OnClickListener
{
	private final Context context;
	
	ExitConfirmListener(Context context) 
	{
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		AppUtils.killApp(context);
	}
}
