/*
 * Provides one shared SQLite helper for a prebuilt region database that ships as a raw resource.
 * getInstance creates the instance, and its constructor calls createDatabase. That method probes
 * the file with checkDatabase and, only when the file cannot be opened, writes the raw resource
 * bytes into the app's database directory through copyDatabase. onCreate and onUpgrade are empty
 * here, so the schema and rows come from the copied file. getEntityClasses reports RegionDao as
 * the one entity class.
 */
package General.Location.region;

import General.database.DatabaseHelper;
import General.util.Logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.general.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class LocationDatabase extends DatabaseHelper {
    private static final String DB_FILE_NAME = "location.db";
    private static final int DB_VERSION = 1;
    private static final String DB_PATH_FORMAT = "/data/data/%1%s/databases/";
    private static final String LOCATION_NAME = "location";
    private static final int ASSET_START_INDEX = 101;
    private static final int ASSET_END_INDEX = 103;
    
  	/**
  	 * volatile, together with the synchronized getInstance, makes the single instance visible to
  	 * every thread once it is assigned.
  	 */
  	private static volatile LocationDatabase instance = null; 

    private static final ArrayList<Class> tables = new ArrayList<Class>(Arrays.asList(
            RegionDao.class
    ));

    /**
     * Rebuilds the instance when it is null or when the shared static appContext has been cleared.
     * The context is stored before construction because the constructor's createDatabase reads
     * appContext. While both are set, the context passed on later calls is ignored.
     */
    public static synchronized LocationDatabase getInstance(Context context) {
        if (instance == null ||DatabaseHelper.appContext == null) { // 当appContext不存在的时候重建实例
            DatabaseHelper.appContext = context;
            instance = new LocationDatabase(context);
        }

        return instance;
    }

    public LocationDatabase(Context context) {
        // createDatabase runs straight after the helper is configured, so the file is in place
        // before the helper is first used to open it.
        super(context, DB_FILE_NAME, null, DB_VERSION);
        createDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public ArrayList<Class> getEntityClasses() {
        Logger.logClass(DatabaseHelper.class, "=========>TABLE:" + tables.size());
        return tables;
    }

    /**
     * When the file cannot be opened, any stale file is deleted, an empty database is created and
     * the raw resource is written over it. A failed copy removes the file and throws, so the next
     * attempt copies it again.
     */
    public void createDatabase() {
        boolean dbExist = checkDatabase();
        if (dbExist) {
            Logger.logClass(LocationDatabase.class, "createDataBase do nothing");
        } else {
            // getDatabasePath gives the app's database file. Its parent directory plus a slash is
            // the folder used for both the directory check and the file path.
            String dbPath = appContext.getDatabasePath(DB_FILE_NAME).getParent() + "/";
            Logger.logClass(LocationDatabase.class, "createDataBase");
            SQLiteDatabase databaseOpened = null;
            try {
                File dbLib = new File(dbPath);
                if (!dbLib.exists()) {
                    // mkdirs covers a fresh install where the databases directory does not exist
                    // yet.
                    dbLib.mkdirs();
                }
                File dbLibFile = new File(dbPath + DB_FILE_NAME);
                if (dbLibFile.exists()) {
                    // A file that exists but failed to open is deleted, so the copy starts from
                    // nothing.
                    dbLibFile.delete();
                }
                Logger.logClass(LocationDatabase.class, "openOrCreateDatabase");
                // openOrCreateDatabase creates an empty SQLite file. This handle stays open while
                // copyDatabase overwrites the same path, and the finally block closes it.
                databaseOpened = SQLiteDatabase.openOrCreateDatabase(dbLibFile, null);
                Logger.logClass(LocationDatabase.class, "copyDataBase");
                copyDatabase();
            } catch (Exception e) {
                Logger.logClass(LocationDatabase.class, "createDataBase e:" + e.getMessage());
                appContext.deleteDatabase(DB_FILE_NAME);
                // Wrapping the cause in an IllegalStateException makes the constructor, and so
                // getInstance, fail with it.
                throw new IllegalStateException("createDataBase failed", e);
            } finally {
                if (databaseOpened != null) {
                    databaseOpened.close();
                    databaseOpened = null;
                }
            }
        }
    }

    /**
     * Reports whether the database file opens. Any SQLiteException, for example from a missing
     * file, is logged and gives false. The handle is closed at once, because only the success of
     * the open matters. NO_LOCALIZED_COLLATORS skips the locale setup the platform otherwise
     * performs on open.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDb = null;
        String dbPath = appContext.getDatabasePath(DB_FILE_NAME).getParent() + "/";
        String dbPathFull = dbPath + DB_FILE_NAME;
        try {
            checkDb = SQLiteDatabase.openDatabase(dbPathFull, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException sqliteException) {
            Logger.logClass(LocationDatabase.class, "checkDataBase e:" + sqliteException.getMessage());
        } finally {
            if (checkDb != null) {
                checkDb.close();
            }
        }
        // checkDb keeps its reference after close, so any successful open gives true.
        return checkDb != null ? true : false;
    }

    /**
     * Streams the raw resource location into the database file in 1024-byte chunks, replacing
     * whatever the file held. An IOException propagates to createDatabase, which deletes the file
     * and rethrows.
     */
    private void copyDatabase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = appContext.getResources().openRawResource(R.raw.location);
        // Path to the just created empty db
        String dbPath = appContext.getDatabasePath(DB_FILE_NAME).getParent() + "/";
        String outFileName = dbPath + DB_FILE_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the resource, which ends the loop. Each write copies only
        // the bytes actually read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Builds the database file by appending the assets location.101, location.102 and
     * location.103, in that order, into one output stream, so the parts join into a single file.
     * The upper bound is inclusive because of the +1.
     */
    private void copyAssetsToDatabase() throws IOException {
        String dbPath = appContext.getDatabasePath(DB_FILE_NAME).getParent() + "/";
        String outFileName = dbPath + DB_FILE_NAME;
        // 打开文件
        OutputStream db = new FileOutputStream(outFileName);
        for (int i = ASSET_START_INDEX; i < ASSET_END_INDEX + 1; i++) {
            // Open your local db as the input stream
            InputStream myInput = appContext.getAssets().open(LOCATION_NAME + "." + i);

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                db.write(buffer, 0, length);
            }
            db.flush();
            // Close the streams
            myInput.close();
        }
        db.close();
    }
}
