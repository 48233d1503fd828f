/*
 * Binds MostBrand's adapter once its request finishes. On error it first toasts the message, so
 * the adapter is bound either way.
 */
package ground.tie.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class MostBrandCallback extends ResultHandler {
	final MostBrand mostBrand;

	MostBrandCallback(MostBrand brand) {
		mostBrand = brand;
	}

	@Override
	public void onMessage(Message msg) {
		mostBrand.bindAdapter();
	}

	@Override
	public void onError(String msg) {
		Logger.showToast(mostBrand.activity, msg);
		mostBrand.bindAdapter();
	}
}
