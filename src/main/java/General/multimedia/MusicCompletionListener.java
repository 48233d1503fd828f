package General.multimedia;

import android.media.MediaPlayer;

/**
 * A track that played to its end (and does not loop) is stopped and its player released.
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlugin plugin;

	MusicCompletionListener(MusicPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		plugin.stop();
	}
}
