/*
 * Progress callback from FileDownloader: doneBytes is the total downloaded so far, and error marks
 * a run that failed or ended incomplete.
 */
package General.DownLoad.My;

/**
 * 进度监听
 */
public interface ProgressListener {
	void onProgress(int doneBytes, boolean error);
}
