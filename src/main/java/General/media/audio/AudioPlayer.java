package General.media.audio;

import android.media.MediaPlayer;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays one audio URL at a time; the icon of the clip that plays is selected until it ends.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private static final String[] EXTENSIONS = { ".amr", ".mp3", ".wav", ".aac", ".m4a", ".3gp", ".ogg" };
	private MediaPlayer player;
	private String playingUrl;
	private ImageView playingIcon;

	public static boolean isAudio(String url) {
		if (url == null) return false;
		String lower = url.toLowerCase();
		for (String extension : EXTENSIONS) {
			if (lower.endsWith(extension)) return true;
		}
		return false;
	}

	/**
	 * With toggle, playing the clip that already plays stops it instead.
	 */
	public void play(String url, ImageView icon, boolean toggle) {
		boolean same = url.equals(playingUrl);
		stop();
		if (same && toggle) return;
		playingUrl = url;
		playingIcon = icon;
		if (icon != null) icon.setSelected(true);
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException e) {
			stop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	public void pause() {
		if (player != null && player.isPlaying()) player.pause();
	}

	public void stop() {
		if (player != null) player.release();
		player = null;
		playingUrl = null;
		if (playingIcon != null) playingIcon.setSelected(false);
		playingIcon = null;
	}

	public void release() {
		stop();
	}
}
