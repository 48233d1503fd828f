/*
 * Click handler for the visit button, shown for item_type 10 with no positive id; it opens the
 * app's url through IntentUtils.openUri.
 */
package data.green.adapter2;

import General.util.IntentUtils;

import android.view.View;

import data.green.base.my.ApkBase;

class VisitListener implements android.view.View.OnClickListener {

    final private ApkBase app;
    final AppListAdapter adapter;

    VisitListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.openUri(adapter.context, app.url);
    }
}
