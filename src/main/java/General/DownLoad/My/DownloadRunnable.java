/*
 * The background body of a download. It sizes the worker pool from the market_thread_download_num
 * resource, initialises the FileDownloader, copies its total size into the task and runs the
 * download. Any exception is sent to TaskHandler as a what = -1 message, which it shows as a
 * failure.
 */
package General.DownLoad.My;

import android.os.Message;

import data.green.request2.R;

class DownloadRunnable implements Runnable {

	final DownLoadTask downloadTask;

	DownloadRunnable(final DownLoadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		try {
			if (downloadTask.downloader != null) {
				downloadTask.downloader
						.init(downloadTask.context.getResources().getInteger(
								R.integer.market_thread_download_num),
								downloadTask.listener);
				// This must come after init, which loads the size from DownloadDao. TaskHandler
				// compares cursize with this value to detect completion.
				downloadTask.downloadBase.size=downloadTask.downloader.getTotalSize();
				downloadTask.downloader.runDownload(downloadTask.listener);
			}
		} catch (Exception e) {
			if (downloadTask.handler != null) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("error", DownLoadTask.ERROR_TEXT);
				downloadTask.handler.sendMessage(msg);
			}
		}
	}
}
