/*
 * Handles the reply to a request sent through addPresenter. A null or empty result counts as
 * success: the presenter's item becomes the owner's ieBase, a success toast is shown and the
 * action button is updated. Any other text is shown as a toast.
 */
package data.green.app;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;
import General.util.Logger;
import data.green.request2.R;

class IeLogInfoHandler extends ResultHandler {
    final IeLogInfoManager owner;

    IeLogInfoHandler(IeLogInfoManager ieLogInfoManager) {
        this.owner = ieLogInfoManager;
    }

    @Override
    public void onMessage(Message msg) {
        String result = (String) msg.obj;

        if (result == null || result.length() <= 0) {
            this.owner.ieBase = this.owner.addPresenter.item;
            Logger.showToastResource(this.owner.context, R.string.success);
            this.owner.updateActionButton();
        } else {
            Toast.makeText(this.owner.context, result, Toast.LENGTH_SHORT).show();
        }
    }
}
