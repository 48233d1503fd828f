/*
 * Broadcasts and receives download state changes under the package name plus CHANGE_ACTION_SUFFIX.
 * On receipt it rebuilds a FileInfo from the extras and mirrors its state into the FileDao
 * database. It then tells each StateListener directly and posts to its handler, so the
 * DownloadCallback hears onStateChanged afterwards, when the handler's thread runs the message.
 * The receiver only gets broadcasts after register.
 */
package General.DownLoad;

import General.DownLoad.db.FileDao;
import General.DownLoad.model.FileInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class DownLoadStateReceiver extends BroadcastReceiver {

    public final static String EXTRA_KEY = "key_download_key";
    public final static String EXTRA_STATE = "key_download_state";
    public final static String EXTRA_VERSION = "key_download_version";
    public final static String EXTRA_SDCARD_PATH = "key_download_sdcradpath";
    public final static String CHANGE_ACTION_SUFFIX = ".downlad.change";

    /**
     * Filled from the constructor's varargs in the order given. Null entries are skipped when
     * notifying.
     */
    private List<StateListener> listeners = new ArrayList<StateListener>();
    Handler handler = new StateHandler(this);
    FileInfo info;
    DownloadCallback listener;

    public DownLoadStateReceiver(DownloadCallback listener, StateListener... listeners) {
        this.listener = listener;
        for (StateListener item : listeners) {
            this.listeners.add(item);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().
                equals(context.getPackageName() + CHANGE_ACTION_SUFFIX)) {
            if (intent.getExtras() == null) {
                return;
            }
            info = new FileInfo();
            info.key = intent.getExtras().getString(EXTRA_KEY);
            info.state = intent.getExtras().getInt(EXTRA_STATE);
            info.localPath = intent.getExtras().getString(EXTRA_SDCARD_PATH);
            info.version = intent.getExtras().getString(EXTRA_VERSION);

            FileDao dao = new FileDao(context);
            // state 10 is set when a download is deleted
            if (info.state == 10 || info.state == 0) {
                // States 10 and 0 drop the database row for the key; any other state is written
                // into the stored row.
                dao.deleteFile(info.key);
            } else {
                dao.updateFileState(info.key, info.state);
            }

            // Listeners run on the thread handling onReceive, after the database write and before
            // the handler message is posted.
            if (listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    StateListener listener = listeners.get(i);
                    if (listener != null) {
                        listener.onStateChanged(info);
                    }
                }
            }
            // The posted callback reads info when it runs, so a newer broadcast received before
            // then replaces it.
            handler.sendEmptyMessage(0);
        }
    }

    public static void register(Context context, DownLoadStateReceiver stateReceiver) {
        if (stateReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(context.getPackageName() + CHANGE_ACTION_SUFFIX);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(stateReceiver, intentFilter);
            }
        }
    }

    /**
     * Sends key, state, local path and version. Size and position are not sent.
     */
    public static void broadcast(Context context, final FileInfo info) {
        Intent intent = new Intent(context.getPackageName() + CHANGE_ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEY, info.key);
        intent.putExtra(EXTRA_STATE, info.state);
        intent.putExtra(EXTRA_SDCARD_PATH, info.localPath);
        intent.putExtra(EXTRA_VERSION, info.version);
        context.sendBroadcast(intent);
    }


}
