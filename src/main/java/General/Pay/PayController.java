/*
 * Builds and shows the payment chooser for a PaymentSession and forwards activity lifecycle and
 * result calls to the pager it creates. showSession inflates the pay_dialog layout and wraps it in
 * a PayPopup, which is either an anchored popup window or a full-screen dialog. It then builds a
 * PayPager over that content, installs the back-key listener and shows the popup. The view field
 * holds the last pager created, and the forwarding methods do nothing until a session has been
 * shown.
 */
package General.Pay;

import General.Pay.ui.PayPager;
import General.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import app.general.lib.R;

/**
 * @Description 控制器
 * 
 */
public class PayController {
	public PayPager view;

	public void show(PaymentSession session){
		// An anchor of -1 is not positive, so PayPopup uses its full-screen dialog.
		showSession(session, -1, false);
	}

	public void showAnimated(PaymentSession paymentSession) {
		this.showSession(paymentSession, -1, true);
	}

	/**
	 * A positive anchorId makes PayPopup show a PopupWindow over the view with that id.
	 */
	public void showAt(PaymentSession paymentSession,int anchorId)
	{
		this.showSession(paymentSession, anchorId, true);
	}

	private void showAtAnimated(PaymentSession paymentSession,int anchorId)
	{
		this.showSession(paymentSession, anchorId, true);
	}

	/**
	 * Shows nothing unless the style has positive columnCount and rowCount and at least one
	 * channel has a plugin class.
	 */
	private void showSession(PaymentSession paymentSession, int anchorId, boolean animated)
	{
		Activity activity = paymentSession.activity;

		// Calling getChannels here also changes the session's list. It removes channels without a
		// plugin class and fills in missing icons before the count is checked.
		if(paymentSession==null || paymentSession.style.columnCount<=0 || paymentSession.style.rowCount<=0 || paymentSession.getChannels().size()<=0){
			Logger.showToastResource(activity, R.string.pay_unavailable);
			return;
		}

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pagerView = inflater.inflate(R.layout.pay_dialog, null);
		boolean hideKeyboardOnShow = paymentSession.style.hideKeyboardOnShow;
		// The popup gets its content before show, because setContentView is where it chooses
		// between the window and the dialog.
		final PayPopup dialog = new PayPopup(activity, anchorId,hideKeyboardOnShow,paymentSession.style);
		dialog.setContentView(pagerView);

		final View pager = pagerView.findViewById(R.id.pay_pager);
		// If pay_pager is missing or not a ViewPager, a toast is shown and the popup is never
		// shown.
		if (!(pager instanceof ViewPager)) {
			Logger.showToastResource(activity, R.string.pay_unavailable);
		   return ;
		}
		view = new PayPager(dialog, activity,
				 pagerView,paymentSession);

		view.inflateViews();
		boolean closeOnBack = paymentSession.style.closeOnBack;
		//如何监听Back键
		pagerView.setFocusableInTouchMode(true);
		pagerView.setOnKeyListener(new BackKeyListener(this, closeOnBack, dialog, paymentSession));
		dialog.show();
	}


	/**
	 * Lifecycle forwarders: calls made before any successful show are ignored, because view is
	 * still null.
	 */
	public void onResume(){
		if(view != null ){
			view.onResume();
		}
	}

	public void onPause(){
		if(view != null ){
			view.onPause();
		}
	}

	public void onDestroy(){
		if(view != null ){
			view.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode,Intent data){
		if(view != null ){
			view.onActivityResult(requestCode,resultCode,data);
		}
	}

	/**
	 * These select by the channel's string resource id, the same ids PayTypeRegistry uses as keys.
	 */
	public void selectAlipay(){
		if(view != null ){
			view.selectPlugin(R.string.pay_alipay);
		}
	}
	public void selectWeixin(){
		if(view != null ){
			view.selectPlugin(R.string.pay_weixin);
		}
	}
	public void selectUpnp(){
		if(view != null ){
			view.selectPlugin(R.string.pay_upnp);
		}
	}

	public void select(int channelId){
		if(view != null ){
			view.selectPlugin(channelId);
		}
	}
}
