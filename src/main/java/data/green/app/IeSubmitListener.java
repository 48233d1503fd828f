/*
 * Dialog button handler that passes the owner's current ieBase to removePresenter and starts its
 * request with connectionHttp(true).
 */
package data.green.app;

import android.content.DialogInterface;

class IeSubmitListener implements DialogInterface.OnClickListener {
    final IeLogInfoManager owner;

    IeSubmitListener(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.owner.removePresenter.setItem(this.owner.ieBase);
        this.owner.removePresenter.connectionHttp(true);

    }
}
