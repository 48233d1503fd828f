package app.general.lib.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The player's screen: the loading layout, the video layout, and a channel switch in place.
 */
class UiHandler extends Handler {
	/** Sent when a video starts opening. */
	static final int MSG_OPEN = 1;

	final VideoPlayer player;

	UiHandler(VideoPlayer player) {
		super(Looper.getMainLooper());
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_OPEN:
		case VideoPlayer.MSG_SHOW_LOADING:
			player.setLoadingVisibility(View.VISIBLE);
			break;
		case VideoPlayer.MSG_HIDE_LOADING:
			player.setLoadingVisibility(View.GONE);
			break;
		case VideoPlayer.MSG_SET_LAYOUT:
			if (player.playerService != null && player.playerService.isInitialized()) {
				player.applyVideoLayout();
			}
			break;
		case VideoPlayer.MSG_SWITCH_CHANNEL:
			// The url is already the new channel's: bind again and open it.
			player.unbindPlayerService();
			player.play(player.url);
			break;
		}
	}
}
