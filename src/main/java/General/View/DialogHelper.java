package General.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import General.View.AlertDialog.AlertDialog2.AlertDialogBuilder;
import app.general.lib.res.Messages;

/**
 * Overloads all funnel into the seven-argument createDialog; int arguments are string resource ids
 * resolved through the context before delegating.
 */
public class DialogHelper {
	
	/**
	 * 创建退出对话框
	 * @param context 上下文
	 */
	public static void createExitDialog(Context context)
	{
		// The app name is both the title and the format argument of the exit-confirm message.
		String app = context.getString(Messages.appName);
		// Only the OK button gets a listener, so Cancel just closes the dialog and OK kills the
		// app.
		createDialog(context, app, context.getString(Messages.exitConfirm, app), context.getString(Messages.ok), new ExitConfirmListener(context), context.getString(Messages.cancel)).show();
	}

	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param message	消息ID
	 */
	public static Dialog createDialog(final Context context, int message)
	{
		return createDialog(context, context.getString(message));
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param message	消息ID
	 * @param confirmListener 确定事件监听器
	 */
	public static Dialog createDialog(final Context context, int message, DialogInterface.OnClickListener confirmListener)
	{
		return createDialog(context, context.getString(message), confirmListener);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param message	消息
	 */
	public static Dialog createDialog(final Context context, String message)
	{
		// An empty title is passed, which the final overload treats as no title at all.
		return createDialog(context, "", message);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param message	消息
	 * @param confirmListener 确定事件监听器
	 */
	public static Dialog createDialog(final Context context, String message, DialogInterface.OnClickListener confirmListener)
	{
		return createDialog(context, "", message, confirmListener);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 */
	public static Dialog createDialog(final Context context, int title, int message)
	{
		return createDialog(context, context.getString(title), context.getString(message));
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param confirmListener 确定事件监听器
	 */
	public static Dialog createDialog(final Context context, int title, int message, DialogInterface.OnClickListener confirmListener)
	{
		return createDialog(context, context.getString(title), context.getString(message), confirmListener);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param positiveButton 确定按钮
	 */
	public static Dialog createDialog(final Context context, int title, int message, int positiveButton)
	{
		return createDialog(context, context.getString(title), context.getString(message), context.getString(positiveButton));
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param positiveButton 确定按钮
	 * @param confirmListener 确定事件监听器
	 */
	public static Dialog createDialog(final Context context, int title, int message, int positiveButton, DialogInterface.OnClickListener confirmListener)
	{
		return createDialog(context, context.getString(title), context.getString(message), context.getString(positiveButton), confirmListener);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 */
	public static Dialog createDialog(final Context context, String title, String message)
	{
		// Defaults the single button to the OK label with no listener, so tapping it only closes
		// the dialog.
		return createDialog(context, title, message, context.getString(Messages.ok));
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param yesListener yes按钮事件监听器
	 * @param noListener  no按钮事件监听器
	 */
	public static Dialog createDialog(final Context context, int title, int message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener)
	{
		String positiveButton = context.getString(Messages.ok);
		String negativeButton = context.getString(Messages.cancel);
		String messageText = context.getString(message);
		// Button labels default to OK and Cancel; both listeners may be null, in which case the
		// buttons just close.
		return createDialog(context, context.getString(title), messageText, positiveButton, yesListener, negativeButton, noListener);
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	上下文
	 * @param message	消息
	 * @param yesListener yes按钮事件监听器
	 * @param noListener  no按钮事件监听器
	 */
	public static Dialog createDialog(final Context context, int message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener)
	{
		String positiveButton = context.getString(Messages.ok);
		String negativeButton = context.getString(Messages.cancel);
		return createDialog(context, "", context.getString(message), positiveButton, yesListener, negativeButton, noListener);
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	上下文
	 * @param message	消息
	 * @param yesListener yes按钮事件监听器
	 * @param noListener  no按钮事件监听器
	 */
	public static Dialog createDialog(final Context context, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener)
	{
		return createDialog(context, "", message, context.getString(Messages.ok), yesListener, context.getString(Messages.cancel), noListener);
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param yesListener yes按钮事件监听器
	 * @param noListener  no按钮事件监听器
	 */
	public static Dialog createDialog(final Context context, String title, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener)
	{
		return createDialog(context, title, message, context.getString(Messages.ok), yesListener, context.getString(Messages.cancel), noListener);
	}
	
	/**
	 * 创建ok对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param confirmListener  确定事件监听器
	 */
	public static Dialog createDialog(final Context context, String title, String message, DialogInterface.OnClickListener confirmListener)
	{
		return createDialog(context, title, message, context.getString(Messages.ok), confirmListener);
	}
	
	/**
	 * 创建简单对话框
	 * @param context	        上下文
	 * @param title		        标题
	 * @param message	        消息
	 * @param positiveButton    确定按钮
	 */
	public static Dialog createDialog(final Context context, String title, String message, String positiveButton)
	{
		// A null listener still shows the button; it only dismisses.
		return createDialog(context, title, message, positiveButton, null);
	}
	
	/**
	 * 创建ok对话框
	 * @param context	        上下文
	 * @param title		        标题
	 * @param message	        消息
	 * @param positiveButton    确定按钮
	 * @param positiveListener  确定事件监听器
	 */
	public static Dialog createDialog(final Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener)
	{
		// Null negative label means no negative button is added.
		return createDialog(context, title, message, positiveButton, positiveListener, null, null);
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	        上下文
	 * @param title		        标题
	 * @param message	        消息
	 * @param positiveButton    yes按钮
	 * @param yesListener       yes按钮事件监听器
	 * @param negativeButton    no按钮
	 */
	public static Dialog createDialog(final Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener yesListener, String negativeButton)
	{
		return createDialog(context, title, message, positiveButton, yesListener, negativeButton, null);
	}
	
	/**
	 * 创建yes/no对话框
	 * @param context	上下文
	 * @param title		标题
	 * @param message	消息
	 * @param positiveButton  yes按钮
	 * @param yesListener yes按钮事件监听器
	 * @param negativeButton  no按钮
	 * @param noListener  no按钮事件监听器
	 */
	public static Dialog createDialog(final Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener yesListener, 
			String negativeButton, DialogInterface.OnClickListener noListener)
	{
		// Each part is added only when its text is non-null and non-empty, so passing "" or null
		// for a label omits that button entirely, even if a listener was supplied.
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		if (title != null && title.length() > 0)
		{
			builder.setTitle(title);
		}
		if (message != null && message.length() > 0)
		{
			builder.setMessage(message);
		}
		if (positiveButton != null && positiveButton.length() > 0)
		{
			builder.setPositiveButton(positiveButton, yesListener);
		}
		if (negativeButton != null && negativeButton.length() > 0)
		{
			builder.setNegativeButton(negativeButton, noListener);
		}
		// The dialog is created but not shown; callers must call show().
		return builder.create();
	}
}
