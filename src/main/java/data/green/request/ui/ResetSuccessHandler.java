/*
 * Handles a successful reset reply. It toasts, passes the reset request's result in a new Message
 * to the reset listener when one is set, and then closes the controller's action panel.
 */
package data.green.request.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class ResetSuccessHandler extends ResultHandler {
    final AnswerActionController controller;

    ResetSuccessHandler(AnswerActionController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onMessage(Message msg) {
        Logger.showToast(controller.activity, "重置成功");
        if (controller.resetListener != null) {
            Message notifyMsg = new Message();
            notifyMsg.obj = controller.resetRequest.result;
            controller.resetListener.onMessage(notifyMsg);
        }
        controller.dismiss();
    }
}
