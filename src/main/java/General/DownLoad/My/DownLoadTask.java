/*
 * Drives one download together with its notification. getOrCreate finds a task by id in
 * DownLoadTaskRegistry or builds a new one. A new task checks whether a complete file already
 * exists; if so it asks the user in a dialog, otherwise it calls startDownload. startDownload
 * creates the FileDownloader and notification, broadcasts state 20, registers the task and runs
 * DownloadRunnable on a new thread. Progress from that thread reaches TaskHandler through
 * TaskProgressListener. release and cancel stop the workers and drop the notification.
 */
package General.DownLoad.My;

import General.View.AlertDialog.AlertDialog2.AlertDialogBuilder;
import General.util.AppUtils2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.RemoteViews;

import data.green.base.my.ApkBase;
import data.green.base.my.DownLoadBase;
import data.green.request2.R;

import java.io.File;

/**
 * 下载任务
 */
public class DownLoadTask {
	
	/**
	 * 广播常量
	 */
	public static final String ACTION_DOWNLOAD = "application_download";

	public static final String EXTRA_PACKNAME = "application_packname";

	public static final String EXTRA_SIZE = "application_size";

	public static final String EXTRA_CUR_SIZE = "application_cur_size";
	
	public static final int MAX_PROGRESS = 100;
	
	/**
	 * Multiplies the ratio in buildNotificationView; at 1 the bar shows the raw percentage out of
	 * MAX_PROGRESS.
	 */
	public static final int STATUS_RUNNING = 0x01;
	
	public static final String PROGRESS_TEXT = "下载中";
	
	public static final String ERROR_TEXT = "下载失败";

	/**
	 * 通知栏
	 */
	public DownloadNotification notification;

	/**
	 * 上下文Context
	 */
	public  Context context;
	
	/**
	 * 请求类
	 */
	public  FileDownloader downloader;
	/**
	 * 下载信息类
	 */
	public  DownLoadBase downloadBase=new DownLoadBase();
	
	/**
	 * Field initializers run before the constructor body, so checkAndStart, called from the
	 * constructor, can already rely on the listener and handler. The handler binds to the looper
	 * of the constructing thread.
	 */
	ProgressListener listener = new TaskProgressListener(DownLoadTask.this);

	Handler handler = new TaskHandler(DownLoadTask.this);

	/**
	 * The constructor does not register the task. If a complete file is found, the task enters the
	 * registry only when the dialog's confirm button calls startDownload.
	 */
	private DownLoadTask(Context context,DownLoadBase downloadBase) {
		if (downloadBase!=null&&downloadBase.id>0)
		checkAndStart(context, downloadBase);
	}
	/**
	 * This only looks a task up; it returns null for null input, an id of 0 or below, or an id
	 * that is not registered.
	 */
	public synchronized static DownLoadTask get(Context context,
			DownLoadBase apk) {
		if (apk!=null&&apk.id>0) {
			return DownLoadTaskRegistry.find(context, apk);
		}
		return null;
	}
	
	public synchronized static DownLoadTask getOrCreate(Context context,
			DownLoadBase apk) {
		if (apk!=null&&apk.id>0) {
			DownLoadTask task = DownLoadTaskRegistry.find(context, apk);
			if (task == null) {
				task = new DownLoadTask(context, apk);
			} else {
				// A registered task whose notification was cleared by release or cancel is
				// restarted with the new context; a task that is still running is returned
				// untouched.
				if (task.notification == null) {
					task.startDownload(context);
				} 
			}
			return task;
		}else {
			return null;
		}
	}
	/**
	 * The task stays in the registry after release, but isRunning reports false because the
	 * notification is now null. Any exception is swallowed.
	 */
	public void release() {
		try {
			if (downloader != null) {
				downloader.stop();
			}
			notification.cancel();
			notification = null;
			downloader = null;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Before stopping, this broadcasts state 30 with the file path so ApplicationReceiver records
	 * the cancellation in AppCache and DownloadDao.
	 */
	public void cancel() {
		try {
			ApkBase apkbase=new ApkBase();
			apkbase.packname=downloadBase.packname;
			apkbase.item_type=30;
			apkbase.sdcardpath=downloader.getFilePath();
			ApplicationReceiver.sendChangeBroadcast(context, apkbase);
			if (downloader != null) {
				downloader.stop();
			}
			notification.cancel();
			notification = null;
			downloader = null;
		} catch (Exception e) {
		}
	}
	
	/**
	 * A file counts as already downloaded only when its length equals downloadBase.size and, for
	 * URLs containing ".apk", PackageManager can read application info from it. For example, a
	 * 5000-byte readable archive with size 5000 shows the dialog, while a 4000-byte partial file
	 * goes straight to startDownload.
	 */
	public void checkAndStart(Context context,
			DownLoadBase downloadBase) {
		this.downloadBase=downloadBase;
		boolean alreadyDownloaded = false;
		File file = new File(FileDownloader.getDownloadPath(downloadBase.url));
		if (file.exists()) {
			boolean archiveValid=true;
			if (downloadBase.url!=null) {
				if (downloadBase.url.toLowerCase().indexOf(".apk")!=-1) {
					try {
						// If this returns null, reading applicationInfo on the next line throws;
						// the exception is caught below and the archive is marked invalid.
						PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);  
						if (info.applicationInfo != null) { 
							      archiveValid=true; 
						} else {
							archiveValid=false;
						} 
					} catch (Exception e) {
						e.printStackTrace();
						archiveValid=false;
					}
				}
			}
			if (file.length() == downloadBase.size&&archiveValid) {
				alreadyDownloaded = true;
			}
		}
		if (alreadyDownloaded) {
			showRedownloadDialog(context);
		} else {
			startDownload(context);
		}
	}

	// --------------------------- 创建通知
	public RemoteViews buildNotificationView(final int ratio,
			final String state) {
		// On SDK 9 and above, the market_download_23 layout is used instead of market_download.
		final RemoteViews contentView = new RemoteViews(context.getPackageName(),
				AppUtils2.getSdkVersion()>=9?R.layout.market_download_23:R.layout.market_download);
		contentView.setTextViewText(R.id.description, state);
		contentView.setTextViewText(R.id.title, downloadBase.name);
		contentView.setProgressBar(R.id.progress_bar, MAX_PROGRESS, STATUS_RUNNING * ratio, false);
		contentView.setTextViewText(R.id.progress_text, ratio + "%");
		contentView.setImageViewResource(R.id.appIcon, android.R.drawable.stat_sys_download);
		return contentView;

	}

	/**
	 * 弹出下载对话框
	 */
	public void showRedownloadDialog(final Context context) {
		// The confirm button restarts the download, the install button installs the existing file,
		// and the neutral button only closes the dialog.
		AlertDialogBuilder builder = new AlertDialogBuilder(
				context);
		builder.setTitle(context.getString(R.string.market_download_again_title));
		builder.setMessage(context
				.getString(R.string.market_download_again_msg));
		builder.setPositiveButton("确认",
				new RedownloadClickListener(this,context));
		builder.setNegativeButton("安装",
				new InstallClickListener(this,context));
		builder.setNeutralButton("取消", null);
		builder.setCancelable(true);
		builder.show();
	}
	/**
	 * An existing downloader and notification are reused, so a restart resumes from the positions
	 * that FileDownloader.init reads back from DownloadDao.
	 */
	public void startDownload(final Context context) {
		this.context=context ;
		if (downloader==null) {
			downloader = new FileDownloader(context,downloadBase);
		}
		ApkBase apkbase=new ApkBase();
		apkbase.packname=downloadBase.packname;
		apkbase.item_type=20;
		apkbase.sdcardpath=downloader.getFilePath();
		ApplicationReceiver.sendChangeBroadcast(context, apkbase);
		Intent intent =new Intent();
		if (notification==null) {
			notification = new DownloadNotification(context,downloadBase.name,
					downloadBase.id,intent);
		}
		// The starting percentage comes from the saved cursize, computed in floating point; for
		// example, 300 of 1000 bytes gives 30.
		int ratio = (int) ((float) downloadBase.cursize / downloadBase.size * 100);
		notification.showProgress(buildNotificationView(ratio, PROGRESS_TEXT));
		// Registering on every start replaces any earlier entry with the same id.
		DownLoadTaskRegistry.register(context, DownLoadTask.this);
		startWorker();
	}

	/**
	 * The downloader runs off the calling thread, and its results come back only through listener
	 * and handler.
	 */
	public void startWorker() {
		new Thread(new DownloadRunnable(this)).start();
	}
	
	/**
	 * TaskHandler sends this broadcast after every progress message, carrying the total and
	 * current sizes in bytes.
	 */
	public static void sendProgressBroadcast(Context context,DownLoadBase downloadBase) {
		Intent intent=new Intent(ACTION_DOWNLOAD);
		intent.putExtra(EXTRA_PACKNAME, downloadBase.packname);
		intent.putExtra(EXTRA_SIZE, downloadBase.size);
		intent.putExtra(EXTRA_CUR_SIZE, downloadBase.cursize);
		context.sendBroadcast(intent);
	}
}
