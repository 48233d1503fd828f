/*
 * Bridges download threads to the task's handler. A report with the flag false becomes an MSG_SIZE
 * message carrying the byte count under "size". A report with the flag true becomes MSG_ERROR.
 * DownloadHandler applies both on its own thread, and nothing is sent when the task has no
 * handler.
 */
package General.DownLoad;

import General.util.Logger;

import android.os.Message;

class TaskSizeListener
        implements SizeListener {
    final DownloadTask task;


    TaskSizeListener(DownloadTask downloadTask) {
        task = downloadTask;

    }

    @Override
    public void onSizeUpdate(long size, boolean error) {
        if (task.handler != null) {
            if (!error) {
                Message message = task.handler.obtainMessage();
                message.what = DownloadTask.MSG_SIZE;
                Logger.logClass(getClass(), "size:" + size);
                message.getData().putLong("size", size);
                task.handler.sendMessage(message);
            } else {
                task.handler.sendEmptyMessage(DownloadTask.MSG_ERROR);
            }
        }
    }
}
