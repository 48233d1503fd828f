/*
 * Key listener on the payment view. When back-closing is enabled, it dismisses the payment popup
 * on the back key and reports a cancel to the session's callback, if one is set.
 */
package General.Pay;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener{
	private final boolean closeOnBack;
	final PayController controller;
	private final PayPopup popup;
	private final PaymentSession session;

	BackKeyListener(PayController controller, boolean closeOnBack, PayPopup popup, PaymentSession session){
		this.controller = controller;
		this.closeOnBack = closeOnBack;
		this.popup = popup;
		this.session = session;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN acts, so one back press dismisses once rather than also on key-up.
		if (closeOnBack && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				popup.dismiss();
				if(session != null && session.callback != null){
					session.callback.onCancel();
				}
			}
		}
		// Returns false even after handling, so the event keeps propagating to other handlers.
		return false;
	}

}
