/*
 * Database helper for video.db, handed out as a process-wide singleton and registering
 * VideoFileStore as its only table.
 */
package app.general.lib.video.cache;

import General.database.DatabaseHelper;
import General.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoDatabase extends DatabaseHelper {

    private static volatile VideoDatabase instance;
    private final static ArrayList<Class> tableClasses = new ArrayList<>(
            Arrays.asList(VideoFileStore.class ));


    /**
     * Builds a new helper whenever instance or appContext is null, storing the given context
     * first; once both are set, later contexts are ignored.
     */
    public static synchronized VideoDatabase getInstance(Context context) {
        if (instance == null || appContext == null) {
            appContext = context;
            instance = new VideoDatabase(context);
        }
        return instance;
    }

    private final static String DB_NAME = "video.db";
    /**
     * Passed to the helper constructor as the schema version of video.db.
     */
    private final static int DB_VERSION = 4;

    public VideoDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public ArrayList<Class> getEntityClasses() {
        // Logs the table count, here 1, each time the list is requested.
        Logger.logClass(DatabaseHelper.class,"=========>TABLE:"+tableClasses.size());
        return tableClasses;
    }
}
