// Stand-in for Mob SMSSDK's dialog helpers (called members only).
package cn.smssdk.gui;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog {
    public static Dialog ProgressDialog(Context context) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}
