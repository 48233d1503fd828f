package General.DownLoad;

import android.content.Context;

/**
 * What a DownloadThread reports to: the Downloader of the scanner's files, or the app store's
 * FileDownloader.
 */
public interface DownloadOwner {
	Context getContext();

	void updateBlockStart(int threadIndex, long start);

	void addDownloaded(int size);
}
