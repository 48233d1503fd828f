/*
 * Turns the dialog's InputBase into an IeBase, taking the name from mName and the URL from mName2
 * and setting the address to the loopback IP. It then starts the owner's add request with that
 * item through addPresenter.
 */
package data.green.app;

import data.green.base.IeBase;
import data.green.base.InputBase;
import data.green.request2.InputCallback;

class IeInputCallback implements InputCallback {
    final IeLogInfoManager owner;

    IeInputCallback(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void onInput(InputBase inputBase) {
        IeBase item = new IeBase();

        item.mName = inputBase.mName;
        item.mUrl = inputBase.mName2;
        item.mIp = "127.0.0.1";

        this.owner.addPresenter.setItem(item);
        this.owner.addPresenter.connectionHttp(true);
    }
}
