/*
 * Hosts the share panel in one of two containers: a full-screen PopupWindow when anchorId is
 * positive, or a FullScreenDialog otherwise. setContent must run before show, because it creates
 * the container and finds the share_container child that the show animation and the style
 * background apply to. hide dismisses whichever container is visible, and it always sends
 * WXShareReceiver's default result, even when nothing was showing.
 */
package General.Share;

import General.View.FullScreenDialog;
import General.anim.ViewUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.general.lib.R;

/**
 * share pop up view, embed with share view pages, that can choose sub platform
 *
 */
public class SharePopup {
	
	private Activity activity;
	private PopupWindow popupWindow;
	private FullScreenDialog dialog;
	private boolean shouldAnimate;
	private View contentView;
	private ShareStyle style;
	private int anchorId;
	
	public SharePopup(Activity activity,int anchorId,boolean animate,ShareStyle style) {
		this.activity=activity;
		this.anchorId = anchorId;
		this.shouldAnimate = animate;
		this.style = style;
	}
	public boolean isDialogShown() {
		// True as soon as setContent has built a dialog, whether or not it is visible, and it
		// stays true after hide.
		return dialog!=null;
	}
	public void setContent(View contentView) {
		if(anchorId>0) {
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}else {
			dialog = new FullScreenDialog(activity);
			dialog.setContentView(contentView);
			dialog.setFullScreen(activity);
		}
		// The passed view must contain a child with id share_container; otherwise this field is
		// null and setBackgroundResource throws when containerBackground is positive.
		this.contentView=contentView.findViewById(R.id.share_container);
		if(style.containerBackground>0) {
			this.contentView.setBackgroundResource(style.containerBackground);
		}
	}
	public void show() {
		if(anchorId>0 && popupWindow!=null) {
			if(this.shouldAnimate)
				ViewUtils.playShowAnimation(activity,contentView);
		    popupWindow.setFocusable(true);
		    popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(false);
			// The anchor view only supplies the window to attach to; the popup is placed at the
			// top with zero offsets and spans the window through MATCH_PARENT.
			popupWindow.showAtLocation((View) activity.findViewById(this.anchorId), Gravity.TOP, 0,0);
		}else if(dialog!=null) {
			if(this.shouldAnimate)
				ViewUtils.playShowAnimation(activity,contentView);
			dialog.show();
		}
	}
	public void hide() {
		if(popupWindow!=null && popupWindow.isShowing()) {
			popupWindow.dismiss();	
		}else if(dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Runs on every hide, including cancel and the hide that SharePage does just before a
		// platform handler starts.
		WXShareReceiver.sendDefaultResult(activity);
	}
	public boolean isShowing() {
		if(popupWindow!=null) {
			return popupWindow.isShowing();
		}else if(dialog!=null) {
			return dialog.isShowing();
		}
		return false;
	}
}
