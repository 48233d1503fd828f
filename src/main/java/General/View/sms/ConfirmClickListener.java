/*
 * Runs when the user confirms the number in SmsVerifier's confirmation dialog. It closes that
 * dialog, puts a fresh progress dialog on the verifier and asks the SMS SDK to send a code. The
 * reply comes back as event 2 through SmsEventHandler, whose runnable dismisses the progress
 * dialog.
 */
package General.View.sms;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CommonDialog;

class ConfirmClickListener implements View.OnClickListener {
    final SmsVerifier verifier;
    private final Dialog dialog;
    private final String phone;
    private final String countryCode;


    ConfirmClickListener(SmsVerifier verifier, Dialog dialog, String phone, String countryCode) {
        this.verifier = verifier;
        this.dialog = dialog;
        this.phone = phone;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any earlier progress dialog is closed first, so only one stays on screen.
        if (verifier.progressDialog != null && verifier.progressDialog.isShowing()) {
            verifier.progressDialog.dismiss();
        }
        verifier.progressDialog = CommonDialog.ProgressDialog(verifier.activity);
        if (verifier.progressDialog != null) {
            verifier.progressDialog.show();
        }
        Log.e("verification phone ==>>", phone);
        // The phone arrives from validatePhone already stripped of whitespace; trim changes
        // nothing there.
        SMSSDK.getVerificationCode(countryCode, phone.trim());
    }
}
