package General.media.audio;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.general.lib.R;

import java.io.File;
import java.io.IOException;

/**
 * Voice recorder: show() starts recording with a dialog in the given style, lifting the finger
 * (handleTouch) or finishRecording() ends it and hands the file to the listener. It also plays
 * clips, as an AudioPlayer.
 */
public class AudioRecorderDialog extends AudioPlayer {
	private final Activity activity;
	private final Dialog dialog;
	private AudioRecorderListener listener;
	private MediaRecorder recorder;
	private String path;
	private long startTime;

	public AudioRecorderDialog(Activity activity, int style) {
		this.activity = activity;
		this.dialog = new Dialog(activity, style);
		TextView text = new TextView(activity);
		text.setText(R.string.audio_recording);
		text.setPadding(40, 40, 40, 40);
		dialog.setContentView(text);
	}

	public void setRecordListener(AudioRecorderListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (recorder != null) return;
		stop();
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		path = new File(dir, "audio_" + System.currentTimeMillis() + ".amr").getPath();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			releaseRecorder();
			return;
		} catch (RuntimeException e) {
			releaseRecorder();
			return;
		}
		startTime = System.currentTimeMillis();
		dialog.show();
	}

	public void handleTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			finishRecording();
	}

	/**
	 * Ends a running recording; its length is rounded up to whole seconds.
	 */
	public void finishRecording() {
		if (recorder == null) return;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			releaseRecorder();
			dialog.dismiss();
			new File(path).delete();
			return;
		}
		releaseRecorder();
		dialog.dismiss();
		int seconds = (int) ((System.currentTimeMillis() - startTime + 999) / 1000);
		if (listener != null) listener.onRecordFinished(path, seconds);
	}

	/** A recording that is still running is dropped. */
	@Override
	public void stop() {
		super.stop();
		if (recorder != null) {
			releaseRecorder();
			dialog.dismiss();
			new File(path).delete();
		}
	}

	private void releaseRecorder() {
		recorder.release();
		recorder = null;
	}
}
