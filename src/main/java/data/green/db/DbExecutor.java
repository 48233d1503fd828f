package data.green.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import General.util.Logger;

/**
 * Runs database operations under a shared lock, each in its own transaction.
 */
public class DbExecutor {
    //global single object is the only lock
    public static final byte[] LOCK = new byte[0];
    public DbExecutor() {
    }

    /**
     * Complete the query operation
     *
     * @param operator operate the specific query
     * @param database helper that opens the database
     *
     * @return is succuess
     */
    public boolean runRead(DbOperation operator, SQLiteOpenHelper database) {
        // Every run method holds the same static lock, so reads and writes never overlap within
        // this process.
        synchronized (LOCK) {
            boolean result = true;
            SQLiteDatabase db = null;
            try {
                // A failure while opening is caught below and reported as false.
                db = database.getReadableDatabase();
                db.beginTransaction();
                // This check runs after beginTransaction, so a null db has already thrown before
                // reaching it.
                if (db == null) {
                    Logger.logClass(getClass(), "db null");
                }
                operator.execute(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = false;
                Logger.logClass(getClass(), "readOperator:" + e.getMessage());
            } finally {
                // The executor closes the cursor the operation left open, even when execute threw.
                if (operator.cursor != null) {
                    operator.cursor.close();
                }
                if (db != null) {
                    // Without setTransactionSuccessful, endTransaction rolls back, so a failed
                    // read leaves nothing committed.
                    db.endTransaction();
                    // The database is closed after every call and reopened on the next.
                    db.close();
                }

            }
            // false means an exception was caught; an empty query still returns true.
            return result;
        }
    }

    /**
     * Complete the write operation
     *
     * @param operator    operate the specific write
     * @param database helper that opens the database
     *
     * @return is succuess
     */
    public boolean runWrite(DbWriteOperation operator, SQLiteOpenHelper database) {
        synchronized (LOCK) {
            boolean result = true;
            SQLiteDatabase db = null;
            try {
                db = database.getWritableDatabase();
                db.beginTransaction();
                operator.execute(db);
                // Marking success after execute means a throwing write is rolled back as a whole.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = false;
                Logger.logClass(getClass(), "writeOperator:" + e.getMessage());
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return result;
        }
    }

    /**
     * Complete query operations by file address
     * @param operator operate the specific query
     * @param path  db file path
     * @return is succuess
     */
    public boolean runReadAtPath(DbOperation operator, String path) {
        synchronized (LOCK) {
            boolean result = true;
            SQLiteDatabase db = null;
            try {
                // The file is opened read-write without localized collators, and the handle is
                // closed in finally.
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                db.beginTransaction();
                if (db == null) {
                    Logger.logClass(getClass(), "db null");
                }
                operator.execute(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = false;
                Logger.logClass(getClass(), "readOperator:" + e.getMessage());
            } finally {
                if (operator.cursor != null) {
                    operator.cursor.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }

            }
            return result;
        }
    }

    /**
     * Complete writing operations by file address
     * @param operator operate the specific write
     * @param path db file path
     * @return is succuess
     */
    public boolean runWriteAtPath(DbWriteOperation operator, String path) {
        synchronized (LOCK) {
            boolean result = true;
            SQLiteDatabase db = null;
            try {
                // A missing or unopenable file throws here and makes the method return false.
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                db.beginTransaction();
                operator.execute(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = false;
                Logger.logClass(getClass(), "writeOperator:" + e.getMessage());
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
            return result;
        }
    }
}
