/*
 * Carries download progress inside the app as a broadcast whose action is the package name plus
 * SIZE_ACTION_SUFFIX. broadcast packs a FileInfo's key, total size, current position and local
 * path into extras. onReceive unpacks them into a new FileInfo held in info, then posts to the
 * handler, which later passes it to the DownloadCallback's onSizeChanged. Nothing arrives until
 * register has been called.
 */
package General.DownLoad;

import General.DownLoad.model.FileInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public class DownLoadReceiver extends BroadcastReceiver {

    public final static String EXTRA_KEY = "key_download_key";
    public final static String EXTRA_SIZE = "key_download_size";
    public final static String EXTRA_CUR_SIZE = "key_download_cur_size";
    public final static String EXTRA_SDCARD_PATH = "key_download_sdcradpath";
    public final static String SIZE_ACTION_SUFFIX = ".downlad.size";


    /**
     * The handler is bound to the looper of the thread that builds the receiver. It reads info
     * when its message runs, so a broadcast received before then replaces what the callback sees.
     */
    Handler handler = new ReceiverHandler(this);
    FileInfo info;
    DownloadCallback listener;

    public DownLoadReceiver(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Intents with any other action, and those without extras, are ignored.
        if (intent.getAction().
                equals(context.getPackageName() + SIZE_ACTION_SUFFIX)) {
            if (intent.getExtras() == null) {
                return;
            }
            info = new FileInfo();
            info.key = intent.getExtras().getString(EXTRA_KEY);
            info.size = intent.getExtras().getLong(EXTRA_SIZE);
            info.position = intent.getExtras().getLong(EXTRA_CUR_SIZE);
            info.localPath = intent.getExtras().getString(EXTRA_SDCARD_PATH);
            handler.sendEmptyMessage(0);
        }
    }

    public static void register(Context context, DownLoadReceiver sizeReceiver) {
        if (sizeReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(context.getPackageName() + SIZE_ACTION_SUFFIX);
            // From API 33, the receiver is registered as not exported; older releases use the
            // plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(sizeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(sizeReceiver, intentFilter);
            }
        }

    }

    public static void broadcast(Context context, final FileInfo info) {
        Intent intent = new Intent(context.getPackageName() + SIZE_ACTION_SUFFIX);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEY, info.key);
        intent.putExtra(EXTRA_SIZE, info.size);
        intent.putExtra(EXTRA_SDCARD_PATH, info.localPath);
        intent.putExtra(EXTRA_CUR_SIZE, info.position);
        context.sendBroadcast(intent);
    }
}
