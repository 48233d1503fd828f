package General.VideoPlayBack;

import General.file.FileUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plays a target's video full screen (extras "movieName", "currentSeekPosition"); a tap shows or
 * hides the controls. Back returns "movieName", "currentSeekPosition" and "playing" to the scanner.
 */
public class FullscreenPlayback extends Activity {
	final ReentrantLock lock = new ReentrantLock();
	MediaController controls;
	private VideoView videoView;
	private GestureDetector gestureDetector;
	private String movieName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		movieName = getIntent().getStringExtra("movieName");
		videoView = new VideoView(this);
		setContentView(videoView);
		controls = new MediaController(this);
		controls.setAnchorView(videoView);
		controls.setMediaPlayer(videoView);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
		gestureDetector.setOnDoubleTapListener(new TapToggleListener(this));
		videoView.setVideoPath(movieName.startsWith(VideoPlayback.ASSET_PREFIX) ? assetCopy(movieName)
				: movieName.replace(VideoPlayback.FILE_PREFIX, ""));
		videoView.seekTo(getIntent().getIntExtra("currentSeekPosition", 0));
		videoView.start();
	}

	/** A VideoView opens no asset, so an asset video plays from a copy in the cache folder. */
	private String assetCopy(String path) {
		String name = path.substring(VideoPlayback.ASSET_PREFIX.length());
		File copy = new File(getCacheDir(), name);
		try {
			FileUtil.copy(getAssets().open(name), new FileOutputStream(copy));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copy.getPath();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		Intent result = new Intent();
		result.putExtra("movieName", movieName);
		result.putExtra("currentSeekPosition", videoView.getCurrentPosition());
		result.putExtra("playing", videoView.isPlaying());
		setResult(RESULT_OK, result);
		super.onBackPressed();
	}
}
