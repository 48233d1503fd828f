/*
 * Loads logs from appDao in doInBackground. In onFinish, a non-empty result is handed to
 * ieListTask and shown, while an empty one starts a network fetch through
 * ieListTask.connectionHttp(true).
 */
package data.green.app;

import General.util.TaskCallback;

class IeLogCallback implements TaskCallback {
    final IeLogManager owner;

    IeLogCallback(IeLogManager ieLogManager) {
        this.owner = ieLogManager;
    }

    @Override
    public void doInBackground() {
        this.owner.ieBases = this.owner.appDao.queryIeLogs();
    }

    @Override
    public void onFinish() {
        if (this.owner.ieBases.size() > 0) {
            this.owner.ieListTask.logs = this.owner.ieBases;
            this.owner.refreshList();
        } else {
            this.owner.ieListTask.connectionHttp(true);
        }
    }
}
