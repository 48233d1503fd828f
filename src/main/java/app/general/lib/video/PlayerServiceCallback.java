package app.general.lib.video;

import app.general.lib.VideoPlayerService;

/**
 * Passes the service's events to the player's handlers, so they are handled on the main thread.
 */
class PlayerServiceCallback implements VideoPlayerService.ServiceCallback {
	final VideoPlayer player;

	PlayerServiceCallback(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared() {
		player.handler.sendEmptyMessage(PlayerHandler.MSG_PREPARED);
	}

	@Override
	public void onBufferingChanged(boolean buffering) {
		player.uiHandler.sendEmptyMessage(buffering ? VideoPlayer.MSG_SHOW_LOADING : VideoPlayer.MSG_HIDE_LOADING);
	}

	@Override
	public void onVideoSizeChanged() {
		player.uiHandler.sendEmptyMessage(VideoPlayer.MSG_SET_LAYOUT);
	}

	@Override
	public void onCompletion() {
		player.handler.sendEmptyMessage(PlayerHandler.MSG_COMPLETED);
	}

	@Override
	public void onError() {
		player.handler.sendEmptyMessage(PlayerHandler.MSG_FAILED);
	}
}
