/*
 * Ignores the message content and, for every message, logs a fixed text through Logger using the
 * receiver's context.
 */
package app.general.lib;

import General.util.Logger;

import android.os.Handler;
import android.os.Message;

class KeepAliveHandler extends Handler {
    final UPushKeepReceiver receiver;

    KeepAliveHandler(UPushKeepReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.logObject(receiver.context, "测试时间");
    }
}
