/*
 * Runs the callback's background work, then posts finish message 0 to the dialog's handler and
 * cancels the dialog. If the work throws, only the dialog is cancelled and onFinish never runs.
 */
package General.util;

/**
 * 后台线程
 */
class TaskThread extends Thread {

    final BackgroundTaskDialog mBackgroundTaskDialog;

    private final TaskCallback callback;

    TaskThread(BackgroundTaskDialog backgroundTaskDialog,
                     TaskCallback callback) {
        mBackgroundTaskDialog = backgroundTaskDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.doInBackground();
            // 通知任务完成
            mBackgroundTaskDialog.handler.sendEmptyMessage(0);
            mBackgroundTaskDialog.dialog.cancel();
        } catch (Exception e) {
            mBackgroundTaskDialog.dialog.cancel();
        }
    }
}
