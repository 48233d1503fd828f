/*
 * On any reply, looks up the entry for the owner's packName through ieListPresenter.findByUrl,
 * stores it as ieBase and updates the action button.
 */
package data.green.app;

import android.os.Message;

import General.net.ResultHandler;

class IeLoadHandler extends ResultHandler {
    final IeLogInfoManager owner;

    IeLoadHandler(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void onMessage(Message msg) {
        this.owner.ieBase = this.owner.ieListPresenter.findByUrl(this.owner.packName);
        this.owner.updateActionButton();
    }
}
