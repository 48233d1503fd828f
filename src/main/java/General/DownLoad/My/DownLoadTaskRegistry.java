/*
 * Keeps a static map from a download id, stored as a string, to its live DownLoadTask.
 * startDownload adds entries, and they are removed only through remove. The map itself has no
 * locking; the get and getOrCreate methods of DownLoadTask are synchronized on that class.
 */
package General.DownLoad.My;

import android.content.Context;

import data.green.base.my.DownLoadBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务的注册表
 * 
 */
public class DownLoadTaskRegistry {

	public static Map<String, DownLoadTask> tasks = new HashMap<String, DownLoadTask>();

	public static DownLoadTask find(Context context, DownLoadBase apk) {
		return tasks.get(String.valueOf(apk.id));
	}

	public static void remove(int id) {
		tasks.remove(String.valueOf(id));
	}

	public static void register(Context context, DownLoadTask downloadTask) {
		String key = String.valueOf(downloadTask.downloadBase.id);
		tasks.put(key, downloadTask);
	}

	public static boolean isRunning(int appId) {
		String key = String.valueOf(appId);
		DownLoadTask downloadTask = tasks.get(key);
		// A registered task counts as running only while it still holds a notification.
		return downloadTask != null && downloadTask.notification != null;
	}
}
