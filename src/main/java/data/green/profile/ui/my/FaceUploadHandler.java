/*
 * Runs when an avatar upload completes: shows a success toast, redraws the avatar view from the
 * face stored in the shared UserBase instance, and triggers a third-party profile update.
 */
package data.green.profile.ui.my;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.base.my.UserBase;
import data.green.request2.R;
import ground.tie.request.UpdateThirdPartyRequest;

class FaceUploadHandler extends ResultHandler {
	
	final MyInfo info;

	FaceUploadHandler(MyInfo $) {
		info = $;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(info, R.string.success);
		info.avatarLoader.displayImage(UserBase.getInstance().mFace, info.avatarView);
		UpdateThirdPartyRequest.update(info.context);
	}
}
