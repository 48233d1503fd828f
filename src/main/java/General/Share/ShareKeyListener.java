/*
 * Back-key handler for the share popup that acts only when finishOnBack is set. A back key-down
 * reports a cancel to the request's listener, if there is one, and hides the popup.
 */
package General.Share;

import android.view.KeyEvent;
import android.view.View;

class ShareKeyListener implements View.OnKeyListener {

	private final boolean finishOnBack;
	private final SharePopup view;
	private final ShareManager request;
	final ShareController controller;

	ShareKeyListener(ShareController controller, boolean finishOnBack, ShareManager request, SharePopup view) {
		this.controller = controller;
		this.finishOnBack = finishOnBack;
		this.request = request;
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (finishOnBack && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (request.listener != null) {
				request.listener.onShareCancel();
			}
			view.hide();
		}
		// It returns false in every case, so the key event is never consumed.
		return false;
	}
}
