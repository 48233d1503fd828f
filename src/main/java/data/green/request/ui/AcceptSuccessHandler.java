/*
 * Handles a successful reply to the accept-and-rate request. It shows a toast, passes the
 * request's result in a new Message to the accept listener when one is set, and then closes the
 * controller's action panel.
 */
package data.green.request.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class AcceptSuccessHandler extends ResultHandler {
    final AnswerActionController controller;

    AcceptSuccessHandler(AnswerActionController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onMessage(Message msg) {
        Logger.showToast(controller.activity, "采纳成功");
        if (controller.acceptListener != null) {
            Message notifyMsg = new Message();
            notifyMsg.obj = controller.acceptRequest.result;
            controller.acceptListener.onMessage(notifyMsg);
        }
        controller.dismiss();
    }
}
