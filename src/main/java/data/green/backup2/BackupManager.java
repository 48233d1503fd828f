package data.green.backup2;

import General.connectivity.NetworkUtil;

import android.content.Context;
import android.content.Intent;

import data.green.base.my.BackupBase;
import data.green.base.my.UploadBase;
import data.green.network.UploadTask;

/**
 * Sends a backup's files with UploadTask on a worker thread, then broadcasts
 * "<package>.upload.change" (extra "path": the folder) unless cancelled.
 */
public class BackupManager {
	private final Context context;
	private final BackupBase backup;
	private volatile boolean cancelled;

	public BackupManager(Context context, BackupBase backup) {
		this.context = context;
		this.backup = backup;
	}

	/** With wifiOnly, nothing is sent unless the active network is Wi-Fi (type 3). */
	public void start(boolean wifiOnly) {
		if (wifiOnly && NetworkUtil.getNetworkType(context) != 3) {
			return;
		}
		cancelled = false;
		final UploadBase info = new UploadBase();
		info.mFile.addAll(backup.mFiles);
		info.mTitle = backup.mTitle;
		info.mMark = backup.mMode + "";
		info.mUrl = backup.mFolder;
		new Thread() {
			@Override
			public void run() {
				new UploadTask(context, info).upload();
				if (!cancelled) {
					Intent intent = new Intent(context.getPackageName() + ".upload.change");
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent.putExtra("path", backup.mFolder));
				}
			}
		}.start();
	}

	public void cancel() {
		cancelled = true;
	}
}
