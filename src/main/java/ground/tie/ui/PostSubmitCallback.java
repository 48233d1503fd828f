/*
 * After the post upload succeeds, shows a success toast and broadcasts a reload keyed by the
 * ground_pager_compass_bbs string. It then finishes the Post activity.
 */
package ground.tie.ui;

import General.Receiver.ActReceiver;
import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class PostSubmitCallback extends ResultHandler {
	final Post post;

	PostSubmitCallback(Post postact) {
		post = postact;
	}

	@Override
	public void onMessage(Message msg) {
		Logger.showToastResource(post.activity, R.string.ground_sucess);
		ActReceiver.sendReloadBroadcast(post.activity, post.activity
				.getString(R.string.ground_pager_compass_bbs));
		post.activity.finish();
	}
}
