/*
 * Dialog button handler that installs the already-downloaded file, finding it again from the
 * task's URL through getDownloadPath. It does nothing when the URL is null or does not contain
 * ".apk" in any letter case.
 */
package General.DownLoad.My;

import General.util.IntentUtils;

import android.content.Context;
import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {

	final DownLoadTask downloadTask;
	private final Context context;

	InstallClickListener(final DownLoadTask downloadTask,Context context) {
		this.downloadTask = downloadTask;
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (downloadTask.downloadBase.url!=null) {
			if (downloadTask.downloadBase.url.toLowerCase().indexOf(".apk")!=-1) {
				IntentUtils.installApk(context,FileDownloader.getDownloadPath(downloadTask.downloadBase.url));
			}
		}
	}

}
