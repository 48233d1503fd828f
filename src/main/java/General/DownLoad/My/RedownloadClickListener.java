/*
 * Dialog button handler that starts the download again through startDownload, which also registers
 * the task; the constructor does not register it when a complete file is found.
 */
package General.DownLoad.My;

import android.content.Context;
import android.content.DialogInterface;

class RedownloadClickListener implements DialogInterface.OnClickListener {

	final DownLoadTask downloadTask;
	private final Context context;

	RedownloadClickListener(final DownLoadTask downloadTask,Context context) {
		this.downloadTask = downloadTask;
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		downloadTask.startDownload(context);
	}

}
