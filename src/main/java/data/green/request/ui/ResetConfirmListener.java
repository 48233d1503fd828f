/*
 * Sends the controller's reset request when the user confirms. The controller builds that request
 * before showing this dialog, so it is already set here.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final AnswerActionController controller;

    ResetConfirmListener(AnswerActionController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.resetRequest.connectionHttp(true);
    }
}
