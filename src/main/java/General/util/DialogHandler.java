/*
 * Runs on the looper thread of the handler. Message 0 calls the callback's onFinish, message 1
 * replaces the dialog text with the message object's string, and any other code is ignored.
 */
package General.util;

import android.os.Handler;
import android.os.Message;

/**
 * 对话框消息处理
 */
class DialogHandler extends Handler {

    final BackgroundTaskDialog mBackgroundTaskDialog;

    DialogHandler(BackgroundTaskDialog backgroundTaskDialog) {
        mBackgroundTaskDialog = backgroundTaskDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 任务完成
                mBackgroundTaskDialog.callback.onFinish();
                break;
            case 1: // 更新消息
                mBackgroundTaskDialog.dialog.setMessage(msg.obj.toString());
                break;
        }
    }
}
