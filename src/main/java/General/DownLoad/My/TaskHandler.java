/*
 * Runs on the task's handler looper and turns progress messages into UI updates. A what = 1
 * message carries a byte count that updates cursize, the notification and a progress broadcast.
 * When that count reaches the full size, the handler installs an APK, broadcasts state 40 and
 * sends a SoftDownloadRequest. A what = -1 message shows a failure notification and a toast, then
 * cancels the task.
 */
package General.DownLoad.My;

import General.util.IntentUtils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import data.green.base.my.ApkBase;
import data.green.network.SoftDownloadRequest;

class TaskHandler extends Handler {

	final DownLoadTask downloadTask;

	TaskHandler(final DownLoadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void handleMessage(Message msg) {

		// These checks make messages that arrive after release or cancel has cleared the fields do
		// nothing.
		if (!Thread.currentThread().isInterrupted()
				&& downloadTask.notification != null
				&& downloadTask.downloader != null) {
			switch (msg.what) {
			case -1:
				// Computed in long arithmetic; for example, 250 of 1000 bytes gives 25.
				int dwonratio = (int) ((long) downloadTask.downloadBase.cursize * 100 / downloadTask.downloadBase.size);
				downloadTask.notification
						.showCompleted(downloadTask.buildNotificationView(
								dwonratio, DownLoadTask.ERROR_TEXT));
				if (downloadTask.context!=null&&downloadTask.downloadBase!=null) {
					Toast.makeText(downloadTask.context,
							downloadTask.downloadBase.name+DownLoadTask.ERROR_TEXT, Toast.LENGTH_LONG).show();
					// cancel broadcasts state 30, stops the workers and clears the notification,
					// so later messages fail the check above.
					downloadTask.cancel();
				}
				break;
			case 1:
				int nowdownned = msg.getData().getInt("size");
				downloadTask.downloadBase.cursize = nowdownned;
				int downratio = (int) ((float) nowdownned
						/ downloadTask.downloadBase.size * 100);
				// Completion means the reported count has reached the size that DownloadRunnable
				// set from getTotalSize; for example, 1000 of 1000 bytes.
				if (downloadTask.downloadBase.size <= nowdownned
						&& nowdownned > 0) {
					if (downloadTask.downloader.getFilePath().toLowerCase()
							.indexOf(".apk") != -1) {
						// 1、安装应用程序
						IntentUtils.installApk(downloadTask.context,
								downloadTask.downloader.getFilePath());
					} else
						if (downloadTask.downloader.getFilePath().toLowerCase()
								.indexOf(".apt") != -1) {
						} else if (downloadTask.downloader.getFilePath().toLowerCase().indexOf(".apt")!=-1){
						}
					// The progress notification is removed before the state 40 broadcast is sent.
					downloadTask.notification.cancel();
					ApkBase apkbase=new ApkBase();
					apkbase.item_type=40;
					apkbase.sdcardpath=downloadTask.downloader.getFilePath();
					apkbase.packname=downloadTask.downloadBase.packname;
					ApplicationReceiver.sendChangeBroadcast(downloadTask.context, apkbase);
					// The follow-up request is sent only for tasks with a positive id and a
					// non-empty soft_type.
					if (downloadTask.downloadBase.id>0&&downloadTask.downloadBase.soft_type!=null&&downloadTask.downloadBase.soft_type.length()>0) {
						//下载完成后请求参数
						SoftDownloadRequest request = new SoftDownloadRequest(
								downloadTask.context,
								downloadTask.downloadBase.soft_type,
								downloadTask.downloadBase.id);
						request.connectionHttp(false);
					}
				} else {
					downloadTask.notification.showProgress(downloadTask
							.buildNotificationView(downratio,
									DownLoadTask.PROGRESS_TEXT));
				}
				// Sent on every what = 1 message, including the one that completes the download.
				DownLoadTask.sendProgressBroadcast(downloadTask.context,downloadTask.downloadBase);
				break;
			}
		}

		super.handleMessage(msg);
	}

}
