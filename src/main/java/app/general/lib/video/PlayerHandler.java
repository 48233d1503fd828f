package app.general.lib.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Player events from the service: a prepared video is set up and started, a finished one loops or
 * closes the player, a failed one closes it.
 */
class PlayerHandler extends Handler {
	static final int MSG_PREPARED = 1;
	static final int MSG_COMPLETED = 2;
	static final int MSG_FAILED = 3;

	final VideoPlayer player;

	PlayerHandler(VideoPlayer player) {
		super(Looper.getMainLooper());
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PREPARED:
			player.setLoadingVisibility(View.GONE);
			player.applyPlayerSettings();
			player.setupController();
			// A start ratio outside (0, 1), such as the 1.1 of "from the start", plays from 0.
			float ratio = player.getStartRatio();
			if (ratio > 0 && ratio < 1) {
				player.playerService.seekTo(ratio);
			}
			// Back from the background the video waits paused, with the controls shown.
			if (!player.frameShowPause) {
				player.playerService.start();
			}
			if (player.frameShowMenu) {
				player.controller.showDefault();
			}
			break;
		case MSG_COMPLETED:
			player.remainingLoops--;
			if (player.remainingLoops > 0) {
				player.playerService.seekTo(0);
				player.playerService.start();
			} else {
				player.activity.finish();
			}
			break;
		case MSG_FAILED:
			player.activity.finish();
			break;
		}
	}
}
