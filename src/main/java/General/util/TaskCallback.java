/*
 * doInBackground runs on a TaskThread; onFinish later runs on the dialog's handler thread.
 */
package General.util;

/**
 * 回调类
 */
public interface TaskCallback {
    void doInBackground();

    void onFinish();
}
