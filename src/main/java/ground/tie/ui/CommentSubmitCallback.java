/*
 * After a comment is submitted, shows a success toast, finishes the comment activity and sends a
 * reload broadcast chosen by the request type: special, xp, medal or ask (keyed by MedalInfo), and
 * photo or pet. Any other type sends no broadcast. Errors are not overridden here.
 */
package ground.tie.ui;

import General.Receiver.ActReceiver;
import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class CommentSubmitCallback extends ResultHandler {
	final Comment comment;

	CommentSubmitCallback(Comment commentActivity) {
		comment = commentActivity;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(comment.activity, R.string.ground_sucess);
		comment.activity.finish();
		if (comment.commentRequest.type.equals("type_special")) {
			ActReceiver.sendReloadBroadcast(comment.activity, "SpecialInfo");
		} else if (comment.commentRequest.type.equals("type_xp")) {
			ActReceiver.sendReloadBroadcast(comment.activity, "XiaoPinInfo");
		} else if (comment.commentRequest.type.equals("type_memal")
				|| comment.commentRequest.type.equals("type_ask")) {
			// Medal and ask comments both reload receivers registered under MedalInfo's simple
			// class name.
			ActReceiver.sendReloadBroadcast(comment.activity, MedalInfo.class.getSimpleName());
		} else if (comment.commentRequest.type.equals("type_photo")
				|| comment.commentRequest.type.equals("type_pet")) {
			ActReceiver.sendReloadBroadcast(comment.activity, "MyPhotoComment");
		}
	}
}
