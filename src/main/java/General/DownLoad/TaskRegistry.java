/*
 * Process-wide map from download key to its DownloadTask. Registering a key again replaces the
 * earlier task. The context arguments are unused here. isRunning treats a task as running only
 * while it has a notification.
 */
package General.DownLoad;

import General.DownLoad.model.FileInfo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {

    public static Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    public static DownloadTask find(Context context, final FileInfo dto) {
        return tasks.get(dto.key);
    }

    public static void remove(String key) {
        tasks.remove(key);
    }

    public static void register(Context context, final DownloadTask task) {
        String key = task.info.key;
        tasks.put(key, task);
    }

    public static boolean isRunning(final String key) {
        DownloadTask task = tasks.get(key);
        return ((task != null) && (task.notification != null));
    }


}
