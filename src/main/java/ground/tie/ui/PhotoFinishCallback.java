/*
 * On success, shows a success toast and finishes the Photo activity. Errors go to ResultHandler's
 * own onError.
 */
package ground.tie.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class PhotoFinishCallback extends ResultHandler {
	final Photo photo;

	PhotoFinishCallback(Photo photoAct) {
		photo = photoAct;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(photo.activity, R.string.ground_sucess);
		photo.activity.finish();
	}
}
