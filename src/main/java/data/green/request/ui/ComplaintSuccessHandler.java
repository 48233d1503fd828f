/*
 * Handles a successful complaint reply. It toasts, passes the complaint request's result in a new
 * Message to the complaint listener when one is set, then closes the panel. The request is
 * non-null here because sendReply builds it before sending.
 */
package data.green.request.ui;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class ComplaintSuccessHandler extends ResultHandler {
    final AnswerActionController controller;

    ComplaintSuccessHandler(AnswerActionController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onMessage(Message msg) {
        Logger.showToast(controller.activity, "投诉成功，我们将在5个工作日内进行处理！");
        if (controller.complaintListener != null) {
            Message notifyMsg = new Message();
            notifyMsg.obj = controller.replyRequest.result;
            controller.complaintListener.onMessage(notifyMsg);
        }
        controller.dismiss();
    }
}
