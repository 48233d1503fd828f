/*
 * Handles the log request's reply for IeLogManager. A null or empty result, or one containing the
 * ACTION text for key 25, counts as success, and the task's logs become the owner's list and are
 * shown. Other results appear as toasts. On error the message is toasted and the list is still
 * refreshed with what the owner already holds.
 */
package data.green.app;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;
import data.green.base.JsonBase;

class IeLogHandler extends ResultHandler {
    final IeLogManager owner;

    IeLogHandler(IeLogManager ieLogManager) {
        this.owner = ieLogManager;
    }

    @Override
    public void onMessage(Message msg) {
        String result = (String) msg.obj;

        if (result == null || result.length() <= 0 || result.indexOf(JsonBase.ACTION.get(Integer.valueOf(25))) != -1) {
            this.owner.ieBases = this.owner.ieListTask.logs;
            this.owner.refreshList();

        } else {
            Toast.makeText(this.owner.context, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this.owner.context, error, Toast.LENGTH_SHORT).show();
        this.owner.refreshList();
    }
}
