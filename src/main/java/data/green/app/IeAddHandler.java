/*
 * Handles the reply to an add request for IeLogInfoManager. A null or empty result counts as
 * success: the owner's ieBase is reset to a fresh IeBase, a success toast is shown and the action
 * button is updated. Any other text is shown as a toast.
 */
package data.green.app;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;
import General.util.Logger;
import data.green.base.IeBase;
import data.green.request2.R;

class IeAddHandler extends ResultHandler {
    final IeLogInfoManager owner;

    IeAddHandler(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void onMessage(Message msg) {
        String result = (String) msg.obj;

        if (result == null || result.length() <= 0) {
            this.owner.ieBase = new IeBase();
            Logger.showToastResource(this.owner.context, R.string.success);
            this.owner.updateActionButton();
        } else {
            Toast.makeText(this.owner.context, result, Toast.LENGTH_SHORT).show();
        }
    }
}
