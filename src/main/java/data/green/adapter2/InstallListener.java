/*
 * Click handler for the install button: it installs the downloaded file if it is still intact, or
 * else turns the row back into a download button.
 */
package data.green.adapter2;

import General.DownLoad.My.ApplicationReceiver;
import General.DownLoad.My.FileDownloader;
import General.util.IntentUtils;

import android.view.View;
import android.widget.Toast;

import data.green.base.my.ApkBase;

import java.io.File;

class InstallListener implements android.view.View.OnClickListener {

    final private ApkBase app;
    final AppListAdapter adapter;

    InstallListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // An empty or missing path is derived from the download url by FileDownloader.
        if ((app.sdcardpath == null) || (app.sdcardpath.length() <= 0)) {
            app.sdcardpath = FileDownloader.getDownloadPath(app.url);
        }

        File file = new File(app.sdcardpath);
        // A size mismatch counts as missing: the row gets item_type 10, the download branch in
        // bindButton, and a change broadcast is sent.
        if (file.exists() && file.length() == app.size) {
            IntentUtils.installApk(adapter.context, app.sdcardpath);
        } else {
            Toast.makeText(adapter.context, app.sdcardpath + "文件已不存在", Toast.LENGTH_LONG).show();
            app.item_type = 10;
            ApplicationReceiver.sendChangeBroadcast(adapter.context, app);
        }
    }
}
