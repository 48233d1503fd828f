/*
 * Holds an action panel that is shown either as a PopupWindow placed against an anchor view or as
 * a full-screen dialog. A positive anchor id picks the popup and any other id picks the dialog.
 * createView builds the chosen container, and show, hide and isShowing act on whichever one
 * exists. Calling show before createView does nothing, since both containers are still null.
 */
package data.green.request.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import data.green.request2.R;

import General.anim.ViewUtils;
import General.View.FullScreenDialog;

public class ProblemPopupHolder implements View.OnClickListener {
	private Activity activity;
	/**
	 * Looked up in the activity when the popup is shown; its sign also decides popup versus
	 * dialog.
	 */
	private int anchorId;
	
	private PopupWindow popupWindow;
	private FullScreenDialog dialog;
	private View contentView;
	
	/**
	 * When set, both show paths play the content view's show animation before displaying it.
	 */
	private boolean adjustOnShow;

	public ProblemPopupHolder(Activity activity, int id, boolean onShow) {
		this.activity = activity;
		this.anchorId = id;
		
		this.adjustOnShow = onShow;
	}
	
	public boolean hasDialog() {
		return dialog != null;
	}

	/**
	 * Wraps the view in a popup window (with an anchor id) or a full screen dialog,
	 * and listens for clicks on R.id.accept, R.id.complaint, R.id.reset and R.id.cancel.
	 * 
	 * @param view, your layout view
	 */
	public void createView(View view, int width) {
		if (anchorId > 0) {
			// The popup fills its parent in both directions.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
		} else {
			dialog = new FullScreenDialog(activity);
			dialog.setContentView(view);
			dialog.setFullScreen(activity);
		}
		contentView = view;

		((LinearLayout) view.findViewById(R.id.accept)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.complaint)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.reset)).setOnClickListener(this);
		((Button) view.findViewById(R.id.cancel)).setOnClickListener(this);
	}
	
	public void show() {
		if (anchorId > 0 && popupWindow != null) {
			if (adjustOnShow) {
                ViewUtils.playShowAnimation(activity, contentView);
			}

            // The popup is focusable and touchable, and outside touches are not delivered to it.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            // The anchor view supplies the window to attach to; the popup is placed at the top
            // with no offset.
            popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.TOP, 0, 0);
			
		} else if (dialog != null) {
			if (adjustOnShow) {
                ViewUtils.playShowAnimation(activity, contentView);
			}

            dialog.show();
		}
	}
	
	public void hide() {
		// Only a container that is currently showing is dismissed, so calling hide again has no
		// effect.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			
		} else if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * The popup is checked first; the dialog is only consulted when no popup was created, and
	 * false is returned before createView.
	 */
	public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accept: break;
		case R.id.complaint: break;
		case R.id.reset: break;

		case R.id.cancel:
		default: break;
		}
	}
}
