/*
 * Turns a dialog cancel into a call to the wrapped click listener, passing a null dialog and 0 as
 * which. The wrapped listener must therefore work without a DialogInterface.
 */
package data.green.request.ui;

import android.content.DialogInterface;

class CancelListenerWrapper implements DialogInterface.OnCancelListener {
    final PublishProblemActivity activity;
    private final DialogInterface.OnClickListener listener;

    CancelListenerWrapper(PublishProblemActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onClick(null, 0);
    }
}
