package General.VideoPlayBack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one target's video with a MediaPlayer, or hands it to FullscreenPlayback (request code 1).
 * Paths may start with VideoPlayback.ASSET_PREFIX or FILE_PREFIX, or be a URL.
 */
public class VideoPlayer2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	public enum DisplayMode {
		ON_TEXTURE, FULLSCREEN, ON_TEXTURE_FULLSCREEN
	}

	public enum MediaState {
		REACHED_END, PAUSED, STOPPED, PLAYING, READY, NOT_READY, ERROR
	}

	private Activity activity;
	private MediaPlayer player;
	private String path;
	private DisplayMode mode = DisplayMode.ON_TEXTURE_FULLSCREEN;
	private volatile MediaState state = MediaState.NOT_READY;
	private int seekPosition;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public synchronized boolean load(String path, DisplayMode mode, boolean loop, int seekPosition) {
		unload();
		this.path = path;
		this.mode = mode;
		this.seekPosition = seekPosition;
		try {
			player = new MediaPlayer();
			if (path.startsWith(VideoPlayback.ASSET_PREFIX)) {
				AssetFileDescriptor fd = activity.getAssets().openFd(path.substring(VideoPlayback.ASSET_PREFIX.length()));
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			} else {
				player.setDataSource(path.replace(VideoPlayback.FILE_PREFIX, ""));
			}
			player.setLooping(loop);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.prepareAsync();
			return true;
		} catch (Exception e) {
			state = MediaState.ERROR;
			return false;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (seekPosition > 0) {
			mp.seekTo(seekPosition);
		}
		state = MediaState.READY;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		state = MediaState.REACHED_END;
		if (activity instanceof VideoPlayback) {
			((VideoPlayback) activity).onPlayEnd(path);
		}
	}

	/** A seek position below 0 keeps the current one. */
	public synchronized boolean play(boolean fullscreen, int seekPosition) {
		if (fullscreen && isPlayableFullscreen() && path != null) {
			Intent intent = new Intent(activity, FullscreenPlayback.class);
			intent.putExtra("movieName", path);
			intent.putExtra("currentSeekPosition", seekPosition >= 0 ? seekPosition : Math.max(getCurrentPosition(), 0));
			activity.startActivityForResult(intent, 1);
			return true;
		}
		if (player == null || state == MediaState.NOT_READY || state == MediaState.ERROR) {
			return false;
		}
		if (seekPosition >= 0) {
			player.seekTo(seekPosition);
		}
		player.start();
		state = MediaState.PLAYING;
		if (activity instanceof VideoPlayback) {
			((VideoPlayback) activity).onPlayStart(path);
		}
		return true;
	}

	public void start() {
		play(false, -1);
	}

	public synchronized void pause() {
		if (state == MediaState.PLAYING) {
			player.pause();
			state = MediaState.PAUSED;
		}
	}

	public synchronized void stop() {
		if (state == MediaState.PLAYING || state == MediaState.PAUSED) {
			player.pause();
			player.seekTo(0);
			state = MediaState.STOPPED;
		}
	}

	public synchronized void unload() {
		if (player != null) {
			player.release();
			player = null;
		}
		state = MediaState.NOT_READY;
	}

	public MediaState getStatus() {
		return state;
	}

	/** -1 when nothing is loaded. */
	public synchronized int getCurrentPosition() {
		return player == null || state == MediaState.NOT_READY || state == MediaState.ERROR ? -1 : player.getCurrentPosition();
	}

	public boolean isPlayableOnTexture() {
		return mode != DisplayMode.FULLSCREEN;
	}

	public boolean isPlayableFullscreen() {
		return mode != DisplayMode.ON_TEXTURE;
	}
}
