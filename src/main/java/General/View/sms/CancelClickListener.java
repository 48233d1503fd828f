package General.View.sms;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the number dialog: closes it, and no code is requested.
 */
class CancelClickListener implements View.OnClickListener {
    final SmsVerifier verifier;
    private final Dialog dialog;

    CancelClickListener(SmsVerifier verifier, Dialog dialog) {
        this.verifier = verifier;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
