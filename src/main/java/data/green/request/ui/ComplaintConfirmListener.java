/*
 * Runs when the complaint confirmation is accepted. It opens the controller's complaint text
 * dialog, using the controller's activity as context; nothing is sent at this step.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class ComplaintConfirmListener implements DialogInterface.OnClickListener {
    final AnswerActionController controller;

    ComplaintConfirmListener(AnswerActionController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showComplaintDialog(controller.activity);
    }
}
