/*
 * Click handler for a delete confirmation dialog. A click removes the download for its key,
 * broadcasting the deleted state, then passes the key to the optional callback.
 */
package General.DownLoad;

import android.content.Context;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final String key;
    private final DeleteCallback callback;
    private final Context context;

    DeleteConfirmListener(Context context, final String key, final DeleteCallback callback) {
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadTask.removeTask(context, key, true);
        if (this.callback != null) {
            this.callback.onDeleted(key);
        }
    }
}
