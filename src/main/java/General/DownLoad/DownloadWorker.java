/*
 * Runs off the main thread: it prepares the task's downloader with a thread count from resources
 * and the size listener, stores the reported total size, then starts the download threads. Any
 * exception is logged and sent as MSG_ERROR, which DownloadHandler turns into a failed, aborted
 * task.
 */
package General.DownLoad;

import General.util.Logger;
import app.general.lib.res.Integers;

class DownloadWorker implements Runnable {
    final private DownloadTask task;

    DownloadWorker(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void run() {
        try {
            if (task.downloader != null) {
                task.downloader.prepare(task.context.getResources()
                        .getInteger(Integers.threadCount), task.sizeListener);
                task.info.size = task.downloader.getFileSize();
                task.downloader.startThreads(task.sizeListener);
            }
        } catch (Exception e1) {
            Logger.logClass(Downloader.class, "error:" + e1.getMessage());
            if (task.handler != null) {
                task.handler.sendEmptyMessage(DownloadTask.MSG_ERROR);
            }
        }
    }
}
