/*
 * Click handler for the update button; it hands the app and the adapter's context to
 * DownLoadTask.getOrCreate, as download and resume do.
 */
package data.green.adapter2;

import General.DownLoad.My.DownLoadTask;

import android.view.View;

import data.green.base.my.ApkBase;

class UpdateListener implements android.view.View.OnClickListener {

    final private ApkBase app;
    final AppListAdapter adapter;

    UpdateListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        DownLoadTask.getOrCreate(adapter.context, app);
    }
}
