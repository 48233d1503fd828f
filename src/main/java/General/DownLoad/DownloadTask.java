/*
 * Drives one download, identified by its FileInfo key, from start to removal. obtainTask reuses a
 * registered task or builds one; the constructor checks the stored version, then asks before
 * re-downloading a complete file or calls startTransfer. startTransfer broadcasts the downloading
 * state, shows an optional notification, registers the task and starts a DownloadWorker thread.
 * Worker reports return through TaskSizeListener to DownloadHandler. removeTask reads and deletes
 * the database row, stops and unregisters any live task, may broadcast the deleted state, and
 * deletes the local file.
 */
package General.DownLoad;

import General.DownLoad.db.FileDao;
import General.DownLoad.model.FileInfo;
import General.View.DialogHelper;
import General.file.FileUtil;
import General.util.AppUtils2;
import General.util.PhoneNumberValidator;
import General.zip.ZipUtil;
import app.general.lib.res.Ids;
import app.general.lib.res.Layouts;
import app.general.lib.res.Messages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;

public class DownloadTask {

    /**
     * Maximum of the notification progress bar, so percent values map onto it directly.
     */
    public final static int PROGRESS_MAX = 100;
    public final static int MSG_START = 1;
    public final static int MSG_SIZE = 1;
    public final static int MSG_ERROR = -1;
    /**
     * Null until startTransfer and cleared by stop and abort; DownloadHandler ignores messages
     * while it is null.
     */
    public Downloader downloader;
    public FileInfo info = new FileInfo();
    public Context context;
    public FileDao database;
    /**
     * TaskRegistry.isRunning counts a task as running only while this is non-null.
     */
    public DownloadNotification notification;

    /**
     * DownloadHandler is built with the default Handler constructor, so it uses the looper of the
     * thread creating the task.
     */
    SizeListener sizeListener = new TaskSizeListener(this);
    Handler handler = new DownloadHandler(this);

    private DownloadTask(Context context, FileInfo dto) {
        // Returns early with database and downloader left null when the key is empty or
        // AppUtils2.isAvailable fails. obtainTask runs the same checks first.
        if ((dto == null) || (PhoneNumberValidator.isEmpty(dto.key))) {
            return;
        }
        if (!AppUtils2.isAvailable(context)) {
            return;
        }

        database = new FileDao(context);
        resume(context, dto);
    }

    /**
     * Runs the same guards as obtainTask, then looks the key up in TaskRegistry. Both methods are
     * synchronized on the class.
     */
    public synchronized static DownloadTask findTask(Context context, final FileInfo dto) {
        if ((dto == null) || (PhoneNumberValidator.isEmpty(dto.key))) {
            return null;
        }
        if (!AppUtils2.isAvailable(context)) {
            return null;
        }
        return TaskRegistry.find(context, dto);
    }

    public synchronized static DownloadTask obtainTask(Context context, final FileInfo dto) {
        if ((dto == null) || (PhoneNumberValidator.isEmpty(dto.key))) {
            return null;
        }
        if (!AppUtils2.isAvailable(context)) {
            return null;
        }
        // A registered task without a notification is restarted only when the request asks to
        // notify; otherwise the registered task is returned as it is.
        DownloadTask task = findTask(context, dto);
        if (task == null) {
            task = new DownloadTask(context, dto);
        } else {
            if (null == task.notification) {
                if (dto.notify) {
                    task.startTransfer(context);
                }
            }
        }
        return task;
    }

    /**
     * Halts the threads and the notification without any broadcast. Exceptions are swallowed, so
     * removeTask carries on regardless.
     */
    public void stop() {
        try {
            if (downloader != null) {
                downloader.abortThreads();
            }

            if (notification != null) {
                notification.cancel();
                notification = null;
            }
            downloader = null;
        } catch (Exception e) {
        }
    }

    /**
     * Like stop, but first records state 30 with the file path and broadcasts it.
     */
    public void abort() {
        try {
            // 30: paused
            info.state = 30;
            info.localPath = downloader.getFilePath();
            DownLoadStateReceiver.broadcast(context, info);
            if (downloader != null) {
                downloader.abortThreads();
            }

            if (notification != null) {
                notification.cancel();
                notification = null;
            }
            downloader = null;
        } catch (Exception e) {
        }
    }

    /**
     * An existing Downloader is reused on restart. The state broadcast goes out before the worker
     * thread starts.
     */
    public void startTransfer(Context context) {
        this.context = context;
        if (downloader == null) {
            downloader = new Downloader(context, info);
        }
        // 20: downloading
        info.state = 20;
        info.localPath = downloader.getFilePath();
        DownLoadStateReceiver.broadcast(context, info);
        if (info.notify) {
            Intent intent = new Intent();
            if (notification == null) {
                // Example: size 25000 gives 2 + 5000 = 5002.
                int total = (int) (info.size / 10000 + info.size % 10000);
                notification = new DownloadNotification(context, info.name, total,
                        intent);
            }

            int percent = (int) (((float) info.position / info.size) * 100);
            notification.showOngoing(
                    buildProgressView(percent, context
                            .getString(Messages.downloading)));
        }
        // Registering before the worker starts lets findTask return this task while bytes arrive.
        TaskRegistry.register(context, this);
        startWorker();
    }

    /**
     * Each call starts a new thread running a DownloadWorker for this task.
     */
    public void startWorker() {
        new Thread(new DownloadWorker(this)).start();
    }

    /**
     * Unzips into FileInfo.getDefaultDir only when the lowercased path contains .zip and not .apk.
     * For example, b.zip returns true, while c.apk.zip and d.txt return false.
     */
    public boolean unzipIfArchive() {
        boolean unzipped = false;
        String lastName = downloader.getFilePath();
        lastName = lastName.toLowerCase();
        if ((!PhoneNumberValidator.isEmpty(lastName)) && (lastName
                .indexOf(".apk") == -1) && (lastName.indexOf(".zip") != -1)) {
            ZipUtil.unzip(downloader.getFilePath(), FileInfo.getDefaultDir());
            unzipped = true;
        }
        return unzipped;
    }

    public RemoteViews buildProgressView(int percent, String text) {
        int layout = Layouts.downloadNotification;
        // SDK 9 and later use the alternate layout.
        if (AppUtils2.getSdkVersion() >= 9) {
            layout = Layouts.downloadNotificationV9;
        }
        RemoteViews localRemoteViews = new RemoteViews(context
                .getPackageName(), layout);
        localRemoteViews.setTextViewText(Ids.statusText, text);
        localRemoteViews.setTextViewText(Ids.fileName, info.name);

        localRemoteViews.setProgressBar(Ids.progressBar, PROGRESS_MAX,
                percent * 1, false);
        localRemoteViews.setTextViewText(Ids.percentText, percent + "%");
        localRemoteViews.setImageViewResource(Ids.icon,
                android.R.drawable.stat_sys_download);
        return localRemoteViews;
    }

    /**
     * A paused request, or a resumable one whose version differs from the stored row, first
     * removes the old record and file without broadcasting. A local file whose length equals a
     * positive expected size then goes to confirmStart; anything else starts transferring.
     */
    public void resume(Context context, FileInfo dto) {
        info = dto;
        if (dto.paused) {
            deleteTask(context, dto.key);
        } else if (dto.resumable && !PhoneNumberValidator.isEmpty(dto.version)) {
            String key = dto.key;
            FileInfo file = database.getFileInfo(key);
            if (!file.version.equals(dto.version)) {
                deleteTask(context, key);
            }
        }

        File target = new File(info.getLocalPath());
        if (target.exists() && (target.length() == info.size) && (info.size > 0)) {
            confirmStart(context);
        } else {
            startTransfer(context);
        }
    }

    /**
     * A task that is not visible restarts without asking. A visible one shows a dialog whose
     * RestartListener performs the same delete and restart.
     */
    public void confirmStart(Context context) {
        if (!info.visible) {
            deleteTask(context, info.key);
            startTransfer(context);
            return;
        }

        DialogInterface.OnClickListener confirmListener = new RestartListener(
                this, context);

        DialogHelper.createDialog(context,
                Messages.redownloadConfirm,
                confirmListener, null).show();
    }

    /**
     * A downloading item is paused by aborting its task. Items in states 30, 10 or 0 go to
     * obtainTask, which starts a new task or may restart a registered one.
     */
    public static void dispatchState(Context context, FileInfo info) {
        // 20: downloading, 30: paused, 10: deleted
        if (info.state == 20) {
            DownloadTask task = obtainTask(context, info);
            if (task != null) {
                task.abort();
            }
        } else if (info.state == 30
                || info.state == 10
                || info.state == 0) {
            obtainTask(context, info);
        }
    }

    /**
     * Same as removeTask with the deleted-state broadcast turned on.
     */
    public static void removeByKey(Context context, String key) {
        DownloadTask.removeTask(context, key, true);
    }

    /**
     * Nothing is removed until the dialog's confirm button runs DeleteConfirmListener.
     */
    public static void confirmDelete(Context context, final String key, DeleteCallback callback) {
        DialogInterface.OnClickListener confirmListener = new DeleteConfirmListener(
                context, key, callback);

        DialogHelper.createDialog(context,
                context.getString(Messages.deleteConfirmTitle),
                context.getString(Messages.deleteConfirmMessage),
                confirmListener, null).show();
    }


    /**
     * Removes the download without broadcasting; used before starting it again.
     */
    public static void deleteTask(Context context, final String key) {
        removeTask(context, key, false);
    }

    /**
     * The stored record is read before its row is deleted, because its localPath is needed at the
     * end to delete the file. When no path was stored, getLocalPath supplies one.
     */
    public static void removeTask(Context context, final String key, boolean notify) {

        FileDao dao = new FileDao(context);

        FileInfo dto = dao.getFileInfo(key);

        dao.deleteFile(key);

        DownloadTask task = findTask(context, dto);

        if (task != null) {
            task.stop();
        }

        TaskRegistry.remove(key);

        if (PhoneNumberValidator.isEmpty(dto.localPath)) {
            dto.localPath = dto.getLocalPath();
        }

        // 10: deleted
        dto.state = 10;


        if (notify) {
            DownLoadStateReceiver.broadcast(context, dto);
        }

        // A failed file delete is only logged; the row and the task are already gone by then.
        try {
            FileUtil.delete(new File(dto.localPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
