/*
 * Click handler for the uninstall button: it asks IntentUtils.uninstallApp to remove the package
 * named by the app's packname.
 */
package data.green.adapter2;

import General.util.IntentUtils;

import android.view.View;

import data.green.base.my.ApkBase;

class UninstallListener implements android.view.View.OnClickListener {

    final private ApkBase app;
    final AppListAdapter adapter;

    UninstallListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.uninstallApp(adapter.context, app.packname);
    }
}
