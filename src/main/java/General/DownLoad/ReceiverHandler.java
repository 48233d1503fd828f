/*
 * Handler that, when any message runs, passes the receiver's latest FileInfo to its callback's
 * onSizeChanged, if a callback is set.
 */
package General.DownLoad;

import android.os.Handler;
import android.os.Message;

class ReceiverHandler extends Handler {
    final DownLoadReceiver owner;


    ReceiverHandler(DownLoadReceiver downLoadReceiver) {
        super();
        owner = downLoadReceiver;
    }

    @Override
    public void handleMessage(Message message) {
        if (owner.listener != null) {
            owner.listener.onSizeChanged(owner.info);
        }
    }
}
