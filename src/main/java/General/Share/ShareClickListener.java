/*
 * Close-button handler for the share popup: it reports a cancel to the request's listener when one
 * is set, then hides the popup.
 */
package General.Share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	private final SharePopup view;
	private final ShareManager request;
	final ShareController controller;

	ShareClickListener(ShareController controller, ShareManager request, SharePopup view) {
		this.controller = controller;
		this.request = request;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (request.listener != null) {
			request.listener.onShareCancel();
		}
		view.hide();
	}
}
