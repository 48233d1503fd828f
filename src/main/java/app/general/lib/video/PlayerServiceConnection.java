package app.general.lib.video;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.general.lib.VideoPlayerService;

/**
 * Hands the bound service to the player. Playback starts once both the service is bound and the
 * surface exists; when the surface came first, this starts it.
 */
class PlayerServiceConnection implements ServiceConnection {
	final VideoPlayer player;

	PlayerServiceConnection(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		player.playerService = ((VideoPlayerService.LocalBinder) binder).getService();
		player.serviceBound = true;
		if (player.surfaceCreated) {
			player.playerService.setDisplay(player.videoView.getHolder());
			player.startPlayback();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		player.serviceBound = false;
	}
}
