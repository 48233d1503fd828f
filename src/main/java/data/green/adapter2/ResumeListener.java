/*
 * Click handler for the resume button; like the download button, it only calls
 * DownLoadTask.getOrCreate with the adapter's context and the app.
 */
package data.green.adapter2;

import General.DownLoad.My.DownLoadTask;

import android.view.View;

import data.green.base.my.ApkBase;

class ResumeListener implements android.view.View.OnClickListener {

    private final ApkBase app;
    final AppListAdapter adapter;

    ResumeListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        DownLoadTask.getOrCreate(adapter.context, app);
    }
}
