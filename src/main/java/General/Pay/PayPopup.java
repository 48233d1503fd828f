/*
 * Wraps the payment content in one of two containers chosen by the anchor id. A positive id gives
 * a full-size PopupWindow placed at the top of the anchor's window; otherwise it uses a
 * FullScreenDialog. setContentView must run before show because it creates the container. show,
 * dismiss and isShowing then act on whichever container exists.
 */
package General.Pay;

import General.View.FullScreenDialog;
import General.util.InputUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import app.general.lib.R;

public class PayPopup {
	private Activity activity;
	private int anchorId;
	private boolean hideKeyboard;
	private PayStyle style;
	private PopupWindow popupWindow;
	private FullScreenDialog dialog;
	private View contentView;



	public PayPopup(Activity activity, int anchorId,boolean hideKeyboard,PayStyle style) {
		this.activity = activity;
		this.anchorId = anchorId;
		this.hideKeyboard = hideKeyboard;
		this.style = style;
	}

	public boolean hasDialog() {
		return dialog != null;
	}

	public void setContentView(final View view) {
		if(anchorId > 0){
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}else{
			dialog = new FullScreenDialog(activity);
			dialog.setContentView(view);
			dialog.setFullScreen(activity);
		}



		// The view must contain pay_content, because its background is set whenever
		// style.backgroundResId is positive.
		contentView = view.findViewById(R.id.pay_content);
		if(style.backgroundResId > 0){
			contentView.setBackgroundResource(style.backgroundResId);
		}
	}

	public void show() {
		if(anchorId > 0 && popupWindow != null){
			if(hideKeyboard){
				InputUtils.hideKeyboard(activity,contentView);
			}
			// Focusable lets the window take key input, so the back listener sees the back key.
			// With outside touch off, touches outside do not dismiss it.
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(false);
			// Gravity.TOP with zero offsets places the window at the top of the window that holds
			// the anchor view.
			popupWindow.showAtLocation((View) activity.findViewById(anchorId),Gravity.TOP,0,0);
		}else if(dialog != null){
			if(hideKeyboard){
				InputUtils.hideKeyboard(activity,contentView);
			}
			dialog.show();
		}

	}

	public void dismiss() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}else if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * Returns false before setContentView, when neither container exists.
	 */
	public boolean isShowing() {
		boolean isShowing = false;
		if(popupWindow != null){
			isShowing = popupWindow.isShowing();
		}else if(dialog != null){
			isShowing = dialog.isShowing();
		}
		return isShowing;
	}

}
