/*
 * Applies a DownloadTask's progress and error messages, which worker threads send through
 * TaskSizeListener and DownloadWorker. A size message stores the new position. When the position
 * reaches the total, it unzips zip files, records state 50 or 40 with the local path, closes the
 * notification and broadcasts the state; otherwise it refreshes the ongoing notification. Every
 * size message is also broadcast as progress. An error message shows a failed notification and a
 * toast, then aborts the task.
 */
package General.DownLoad;

import General.util.Logger;
import General.util.ToastUtils;
import app.general.lib.res.Messages;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final DownloadTask task;


    DownloadHandler(DownloadTask downloadTask) {
        super();
        task = downloadTask;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (Thread.currentThread().isInterrupted()) {
            Logger.logClass(Downloader.class, "isInterrupted");
            return;
        }

        // Messages are dropped when a notifying task has no notification, or when the downloader
        // has been cleared by stop or abort.
        if ((task.info.notify && (task.notification == null))
                || (task.downloader == null)) {
            return;
        }

        switch (message.what) {
            case DownloadTask.MSG_SIZE:
                long size = message.getData()
                        .getLong("size");
                task.info.position = size;
                // Example: 300 of 1200 bytes gives 25. The float cast keeps the division from
                // truncating to 0 before the multiply.
                int percent = (int) (((float) size / task.info.size) * 100);
                // Completion needs a position at least the total and above zero, so a zero-byte
                // report never counts as done.
                if ((task.info.size <= size) && (size > 0)) {
                    boolean done = task.unzipIfArchive();
                    // 50: finished and unzipped, 40: finished
                    if (done) {
                        task.info.state = 50;
                    } else {
                        task.info.state = 40;
                    }
                    task.info.localPath = task.downloader.getFilePath();
                    if (task.notification != null) {
                        task.notification.cancel();
                    }
                    DownLoadStateReceiver.broadcast(task.context, task.info);
                } else if (task.notification != null) {
                    task.notification.showOngoing(task.buildProgressView(
                            percent, task.context
                                    .getString(Messages.downloading)));
                }
                DownLoadReceiver.broadcast(task.context, task.info);
                break;

            case DownloadTask.MSG_ERROR:
                if (task.notification != null) {
                    // The size check avoids dividing by zero and shows 0% when the total is
                    // unknown.
                    task.notification.showAutoCancel(task.buildProgressView(
                            task.info.size > 0 ? (int) (task.info.position * 100 / task.info.size) : 0,
                            task.context.getString(Messages.downloadFailed)));
                }
                if ((task.context != null) && (task.info != null)) {
                    StringBuffer strbuf = new StringBuffer(String.valueOf(task.info.name));
                    strbuf.append(task.context.getString(Messages.downloadFailed));
                    ToastUtils.showToast(task.context,
                            strbuf.toString());
                    task.abort();
                }
                break;
        }
    }
}
