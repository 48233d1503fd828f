/*
 * Passes progress from worker threads to TaskHandler. A non-error report becomes a what = 1
 * message with the byte count under "size"; an error becomes what = -1 with ERROR_TEXT under
 * "error". Nothing is sent if the task has no handler.
 */
package General.DownLoad.My;

import General.util.Logger;

import android.os.Message;

class TaskProgressListener implements ProgressListener {

	final DownLoadTask downloadTask;

	TaskProgressListener(final DownLoadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void onProgress(int doneBytes, boolean error) {
		if (downloadTask.handler != null) {
			if (!error) {
				Message msg = new Message();
				msg.what = 1;
				Logger.logClass(getClass(), "size:"+doneBytes);
				msg.getData().putInt("size", doneBytes);
				downloadTask.handler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("error", DownLoadTask.ERROR_TEXT);
				downloadTask.handler.sendMessage(msg);
			}
		}
	}
}
