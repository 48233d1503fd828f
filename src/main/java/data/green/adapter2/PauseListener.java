/*
 * Click handler for the pause button: it fetches the DownLoadTask for the row's app through
 * getOrCreate and cancels it.
 */
package data.green.adapter2;

import General.DownLoad.My.DownLoadTask;

import android.view.View;

import data.green.base.my.ApkBase;

class PauseListener implements android.view.View.OnClickListener {

    private final ApkBase app;
    final AppListAdapter adapter;

    PauseListener(AppListAdapter l, ApkBase app) {
        this.adapter = l;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        DownLoadTask item = DownLoadTask.getOrCreate(adapter.context, app);
        item.cancel();
    }
}
