package app.general.lib;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import app.general.lib.video.VideoPlayer;

/**
 * 视频播放服务：VideoPlayer 绑定它，由它在 android.media.MediaPlayer 上打开和播放视频
 */
public class VideoPlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Player events, on the main thread; onError also on the opening thread when the source can't
	 * be opened.
	 */
	public interface ServiceCallback {
		void onPrepared();

		void onBufferingChanged(boolean buffering);

		void onVideoSizeChanged();

		void onCompletion();

		void onError();
	}

	public class LocalBinder extends Binder {
		public VideoPlayerService getService() {
			return VideoPlayerService.this;
		}
	}

	/** Play state set when the surface goes away while playing: playback goes on without picture. */
	private static final int STATE_NEED_RESUME = 1;

	private final IBinder binder = new LocalBinder();
	private MediaPlayer mediaPlayer;
	private CallStateListener callStateListener;
	private ServiceCallback callback;
	private String path;
	boolean playLocal;
	private boolean initialized = false;
	private boolean buffering = false;
	private int bufferPercentage = 0;
	private int playState = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		callStateListener = new CallStateListener(this);
		listenToCalls(PhoneStateListener.LISTEN_CALL_STATE);
	}

	/** Calls pause playback only where READ_PHONE_STATE was granted (Android 12 on asks for it). */
	private void listenToCalls(int events) {
		try {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, events);
		} catch (SecurityException e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		listenToCalls(PhoneStateListener.LISTEN_NONE);
		release();
		super.onDestroy();
	}

	/**
	 * Opens path (an http URL, a file path or an asset:// name) on a PlaybackThread; the events of
	 * the new video go to callback. Must be called on the main thread.
	 */
	public void open(String path, boolean local, ServiceCallback callback) {
		this.path = path;
		this.playLocal = local;
		this.callback = callback;
		initialized = false;
		buffering = false;
		bufferPercentage = 0;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
		}
		new PlaybackThread(this).start();
	}

	void openNetworkVideo() {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			callback.onError();
		}
	}

	/** An asset:// name is read from the app's assets; a file path as any other path. */
	void openLocalVideo() {
		if (!path.toLowerCase().startsWith(VideoPlayer.ASSET_PREFIX)) {
			openNetworkVideo();
			return;
		}
		try {
			mediaPlayer.reset();
			AssetFileDescriptor fd = getAssets().openFd(path.substring(VideoPlayer.ASSET_PREFIX.length()));
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			callback.onError();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		initialized = true;
		callback.onPrepared();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		callback.onCompletion();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
			callback.onBufferingChanged(buffering);
		}
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		initialized = false;
		callback.onError();
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		callback.onVideoSizeChanged();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isPlaying() {
		return initialized && mediaPlayer.isPlaying();
	}

	public boolean isBuffering() {
		return buffering;
	}

	public void setPlayState(int state) {
		playState = state;
	}

	public boolean shouldResume() {
		return initialized && playState == STATE_NEED_RESUME;
	}

	public void start() {
		playState = 0;
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		initialized = false;
		mediaPlayer.stop();
	}

	public void reset() {
		initialized = false;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	/** The next open makes a new MediaPlayer. */
	public void release() {
		initialized = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setDisplay(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	public void releaseSurface() {
		setDisplay(null);
	}

	/** ratio: the position as a part of the duration, 0 to 1. */
	public void seekTo(float ratio) {
		mediaPlayer.seekTo((int) (ratio * mediaPlayer.getDuration()));
	}

	public long getCurrentPosition() {
		return initialized ? mediaPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return initialized ? mediaPlayer.getDuration() : 0;
	}

	/** A local video is all there. */
	public int getBufferPercentage() {
		return playLocal ? 100 : bufferPercentage;
	}

	public int getVideoWidth() {
		return initialized ? mediaPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return initialized ? mediaPlayer.getVideoHeight() : 0;
	}

	public float getVideoAspectRatio() {
		return getVideoHeight() > 0 ? getVideoWidth() / (float) getVideoHeight() : 0;
	}

	public void setVolume(float left, float right) {
		mediaPlayer.setVolume(left, right);
	}

	// MediaPlayer has no buffer size, quality, deinterlace or subtitle settings of its own: these
	// keep the player's settings calls and change nothing.
	public void setBufferSize(int size) {
	}

	public void setVideoQuality(int quality) {
	}

	public void setDeinterlace(boolean deinterlace) {
	}

	public void setSubEncoding(String encoding) {
	}

	public void setSubShown(boolean shown) {
	}

	public void setSubPath(String path) {
	}
}
