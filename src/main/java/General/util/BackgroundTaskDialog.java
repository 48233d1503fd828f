/*
 * Shows a spinner progress dialog and runs a TaskCallback's background work on a TaskThread, while
 * a DialogHandler carries completion and text updates back. The constructor shows the dialog and
 * starts the thread at once, so the work begins before the constructor returns. updateMessage can
 * then be called from that thread to change the dialog text.
 */
package General.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import data.green.request2.R;
import General.View.AlertDialog.ProgressAlertDialog;

//需要刷新对话框进度的时候，请使用这个类
public class BackgroundTaskDialog {

    private static final int MSG_FINISH = 0;
    private static final int MSG_UPDATE = 1;
    ProgressAlertDialog dialog = null;
    TaskCallback callback = null;
    /**
     * Created during field setup, so it binds to the looper of the thread that constructs this
     * object, normally the UI thread.
     */
    Handler handler = new DialogHandler(this);

    public BackgroundTaskDialog(Context context, String title,
                                String message, TaskCallback callback) {
        this.callback = callback;
        dialog = new ProgressAlertDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        // 设置等待对话框，可否取消.
        boolean bCancelable = context.getResources().getBoolean(
                R.bool.cancelable);
        dialog.setCancelable(bCancelable);
        dialog.show();
        new TaskThread(this, callback).start();
    }

    public Handler getHandler() {
        return handler;
    }

    public void updateMessage(String message) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_UPDATE;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

}
