/*
 * Handler that, when any message runs, passes the state receiver's latest FileInfo to its
 * callback's onStateChanged, if a callback is set.
 */
package General.DownLoad;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
    final DownLoadStateReceiver owner;


    StateHandler(DownLoadStateReceiver downLoadStateReceiver) {
        super();
        owner = downLoadStateReceiver;
    }

    @Override
    public void handleMessage(Message message) {
        if (owner.listener != null) {
            owner.listener.onStateChanged(owner.info);
        }
    }
}
