/*
 * Click handler for the download button: it passes the row's ApkBase and the adapter's context to
 * DownLoadTask.getOrCreate and keeps nothing.
 */
package data.green.adapter2;

import General.DownLoad.My.DownLoadTask;

import android.view.View;

import data.green.base.my.ApkBase;

class DownloadListener implements android.view.View.OnClickListener {

    private final ApkBase app;
    final AppListAdapter adapter;

    DownloadListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        DownLoadTask.getOrCreate(adapter.context, app);
    }
}
