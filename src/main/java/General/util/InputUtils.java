/*
 * Shows and hides the soft keyboard, sets an activity's initial keyboard state and copies text to
 * the clipboard. Each method returns early when any of its arguments is null.
 */
package General.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.general.lib.res.Messages;

public class InputUtils {
	
	public static void hideKeyboard(Context context,View editText) {
		if(null == editText || context == null){
			return;
		}
		
	   InputMethodManager imm = (InputMethodManager)context
	             .getSystemService(Context.INPUT_METHOD_SERVICE);
	   // The given view's window token picks the window whose keyboard is hidden. Nothing happens
	   // if no input method is active or if the view cannot take focus.
	   if (imm.isActive() && editText.isFocusable()) {
	      imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
	   }
	}
	
	public static void adjustSoftInput(Activity activity){
		if(null == activity){
			return;
		}
		
		LayoutParams lp = activity.getWindow().getAttributes();
		// softInputMode holds both the state bits and the adjust bits. The hidden state is
		// therefore set only when the whole field is still unspecified, that is zero, and setting
		// it replaces the whole mode.
		if(lp.softInputMode == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
			activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	
	public static void showKeyboard(EditText editText,Context context) {
		if(null == editText || context == null){
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced only while an input method is active.
		if (imm.isActive()) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
	}
	
    public static void copyToClipboard(String s,Context context) {
        if(null == s || context == null){
            return;
        }

        // The clipboard is used only on SDK 11 and later; on older versions nothing is copied and
        // no toast is shown.
        if(AppUtils2.getSdkVersion() >= 11){
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(s);
            // The success toast uses a message id from Messages and follows the copy.
            Logger.showToastResource(context, Messages.COPY_SUCCESS);
        }
    }
}
