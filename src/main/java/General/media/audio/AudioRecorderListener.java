package General.media.audio;

/**
 * Receives a finished recording: the file and its length in seconds.
 */
public interface AudioRecorderListener {
	void onRecordFinished(String path, int seconds);
}
