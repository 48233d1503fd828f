/*
 * Dialog click handler that deletes the task's existing download without a broadcast, then starts
 * the same task's transfer again.
 */
package General.DownLoad;

import android.content.Context;
import android.content.DialogInterface;

class RestartListener implements DialogInterface.OnClickListener {
    final DownloadTask task;
    private final Context context;

    RestartListener(DownloadTask downloadTask, Context context) {
        task = downloadTask;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadTask.deleteTask(context, task.info.key);
        task.startTransfer(context);
    }
}
