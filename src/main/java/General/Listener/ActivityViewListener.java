/*
 * Callbacks for show, hide, ready and dismiss, plus a result that carries the activity and view.
 */
package General.Listener;

import android.app.Activity;
import android.view.View;

public interface ActivityViewListener {
    void onShow();

    void onHide();

    void onReady();

    void onResultView(int reqcode, Activity activity, View view);

    void onDismiss();
}
