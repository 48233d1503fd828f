/*
 * Drives a file download from an activity. It reads the stored state of a FileInfo, then starts,
 * aborts or reports the task according to that state, and can show a full-screen dialog with a
 * progress wheel and a cancel button. Download broadcasts arrive through two receivers registered
 * in the constructor. These call onSizeChanged to move the wheel and onStateChanged to close the
 * dialog and report success. Results go to an optional TaskListener, and the receivers stay
 * registered until unregisterReceivers is called.
 */
package app.general.lib;

import General.DownLoad.DownLoadReceiver;
import General.DownLoad.DownLoadStateReceiver;
import General.DownLoad.DownloadCallback;
import General.DownLoad.DownloadTask;
import General.DownLoad.db.FileDao;
import General.DownLoad.model.FileInfo;
import General.View.FullScreenDialog;
import General.View.ProgressWheel;
import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

public class DownLoadController implements DownloadCallback, View.OnClickListener, View.OnKeyListener, TaskListener {

	private LinearLayout cancelLayout;
	private ProgressWheel progressWheel;

	private FullScreenDialog dialog;

	private Activity activity;
	private DownloadTask downloadTask;
	private FileInfo currentTask;

	private FileDao downloadManager;

	private TaskListener listener;

	/**
	 * Each receiver is set to null once unregistered, so a repeated unregisterReceivers call skips
	 * it.
	 */
	private DownLoadReceiver receiver = null;
	private DownLoadStateReceiver stateReceiver = null;

	public DownLoadController(Activity activity) {
		this(activity, null);
	}

	public DownLoadController(Activity activity, TaskListener listener) {

		this.activity = activity;
		this.listener = listener;

		this.downloadManager = new FileDao(activity);

		this.receiver = new DownLoadReceiver(this);
		this.stateReceiver = new DownLoadStateReceiver(this);

		DownLoadReceiver.register(activity, receiver);
		DownLoadStateReceiver.register(activity, stateReceiver);
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the task's state with the stored one, defaulting to 10 when none is stored.
	 */
	public void setCurrentTask(FileInfo currentTask) {
		this.currentTask = currentTask;
		this.currentTask.state = downloadManager.getFileStateOrDefault(currentTask.key, 10);
	}

	/**
	 * Unlike resumeTask, shows the progress dialog before dispatching.
	 */
	public void startTask(FileInfo task) {
		setCurrentTask(task);
		showDialog();
		handleTask(currentTask);
	}

	public void resumeTask(FileInfo task) {
		setCurrentTask(task);
		handleTask(currentTask);
	}

	/**
	 * Refreshes the state from storage without making the file current, so a cancel click still
	 * targets the existing currentTask.
	 */
	public void updateTask(FileInfo task) {
		task.state = downloadManager.getFileStateOrDefault(task.key, 10);
		handleTask(task);
	}

	/**
	 * Returns true only for a resumable file whose stored state is 50 or 40 and whose local file
	 * exists. A nonempty version equal to the stored one returns false early. It also writes the
	 * stored state into file.state.
	 */
	public boolean isTaskReady(FileInfo file) {
		boolean ready = false;

		if (file.resumable) {

		    if (file.resumable) {

			    if (!PhoneNumberValidator.isEmpty(file.version)) {
					FileInfo exists = downloadManager.getFileInfo(file.key);
					if (exists.version.equals(file.version)) {
						return false;
					}
				}
			}

			file.state = downloadManager.getFileStateOrDefault(file.key, 10);
			if (file.state == 50 || file.state == 40) {
				// 检查文件是否存在
				File f = new File(file.getLocalPath());
				if (f.exists()) {
					ready = true;
				}
			}
		}

		return ready;
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showDialog() {

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.download_dialog, null);
		view.setOnKeyListener(this);

		dialog = new FullScreenDialog(activity);
		dialog.setContentView(view);
		dialog.setFullScreen(activity);

		progressWheel = (ProgressWheel) view.findViewById(R.id.download_progress);
		progressWheel.resetProgress();

		cancelLayout = (LinearLayout) view.findViewById(R.id.download_cancel);
		cancelLayout.setOnClickListener(this);

		dialog.show();
	}

	public void unregisterReceivers() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}

		if (stateReceiver != null) {
			activity.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	@Override
	public void onStateChanged(FileInfo fileInfo) {
		// States 50 and 40 are treated as finished: the dialog closes and success is reported.
		if (fileInfo.state == 50 || fileInfo.state == 40) {

			dismissDialog();
			onTaskSuccess(fileInfo);
		}
	}

	@Override
	public void onSizeChanged(FileInfo fileInfo) {

		if (progressWheel != null) {
			// Zero size avoids dividing by zero. Multiplying in long before dividing gives an
			// integer percent; for example, position 512 of size 2048 gives 25.
			if (fileInfo.size == 0L) {
				progressWheel.setProgress(0);
			} else {
				progressWheel.setProgress((int) (fileInfo.position * 100L / fileInfo.size));
			}
		}
	}

	/**
	 * A paused file, or a resumable one whose nonempty version differs from the stored version, is
	 * forced to state 10 first. Then 20 aborts any task for the file and closes the dialog; 30, 10
	 * and 0 obtain a task; 50 and 40 report success. Other states do nothing.
	 */
	public void handleTask(FileInfo file) {

		if (file.paused) {
			file.state = 10;
		} else if (file.resumable) {
            if (!PhoneNumberValidator.isEmpty(file.version)) {
				FileInfo exists = downloadManager.getFileInfo(file.key);
				if (!exists.version.equals(file.version)) {
					file.state = 10;
				}
			}
		}

		if (file.state == 20) {
			downloadTask = DownloadTask.obtainTask(activity, file);
			if (downloadTask != null) {
				downloadTask.abort();
			}

			dismissDialog();
		} else if (file.state == 30 || file.state == 10 || file.state == 0) {

			downloadTask = DownloadTask.obtainTask(activity, file);
		} else if (file.state == 50 || file.state == 40) {
			onTaskSuccess(file);
			dismissDialog();
		}
	}

	@Override
	public void onClick(View v) {

		// Cancel aborts the current task's download, reports it as a failure and closes the
		// dialog.
		if (v == cancelLayout) {

			downloadTask = DownloadTask.obtainTask(activity, currentTask);
			if (downloadTask != null) {
				downloadTask.abort();
			}

			onTaskFailure(currentTask);
			dismissDialog();
		}
	}

	@Override
	public void onTaskSuccess(FileInfo file) {
		// With no listener set, the result is dropped.
		if (listener != null) {
			listener.onTaskSuccess(file);
		}
	}

	@Override
	public void onTaskFailure(FileInfo file) {
		if (listener != null) {
			listener.onTaskFailure(file);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {

		}

		return false;
	}
}
