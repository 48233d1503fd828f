/*
 * SQLite helper that owns mydownload.db, its five tables and the two entry points every DAO
 * operation runs through. readOperator and writeOperator both synchronize on the static LOCK, open
 * a database, run the operation inside a transaction and close the database again, catching and
 * logging any exception and returning false instead. Reads also close the operation's cursor, so
 * an operation must leave its cursor in that field and copy what it needs into result before
 * returning. Any schema version change drops every table, losing stored data.
 */
package data.green.d.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import data.green.db.DbOperation;
import data.green.db.DbWriteOperation;
import General.util.AppServices;

public class DownloadDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "mydownload.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes and recreates all
	 * tables.
	 */
	private static final int DB_VERSION = 6;
	// Guards every database access
	public static final byte[] LOCK = new byte[0];

	public static final String TABLE_FILEDOWN = "tabel_filedown";
	public static final String TABLE_FILE = "tabel_file";
	public static final String TABLE_TYPE = "tabel_type";
	public static final String TABLE_APPLICATION = "tabel_application";
	public static final String TABLE_UPDATE = "tabel_update";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_THREAD_ID = "threadid";
	public static final String COLUMN_POSITION = "position";

	public static final String COLUMN_URL = "url";
	public static final String COLUMN_ICON_URL = "iconurl";
	public static final String COLUMN_SIZE = "size";
	public static final String COLUMN_UID = "uid";
	public static final String COLUMN_TID = "tid";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_PACKNAME = "packname";
	public static final String COLUMN_VERSION = "version";
	public static final String COLUMN_VERSION_CODE = "versioncode";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_STAR = "star";

	public static final String COLUMN_NUM = "num";

	public static final String COLUMN_ITEM_TYPE = "itemtype";
	private static volatile DownloadDatabase _instance;
	private static volatile Context context;

	public static synchronized DownloadDatabase getInstance(Context ctx) {
		// After a call with a non-null ctx, later calls return that first instance and ignore the
		// ctx they pass.
		if ((_instance == null) || (context == null)) {
			context = ctx;
			_instance = new DownloadDatabase(ctx);
		}
		return _instance;
	}

	private DownloadDatabase(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade call this method again right after dropping the tables.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_FILEDOWN
				+ " (_id integer primary key autoincrement, uid INTEGER, threadid int, position INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_FILE
				+ " (_id integer primary key autoincrement,url varchar(100), iconurl varchar(100), size INTEGER, uid INTEGER, tid int, type varchar(10), state int, name varchar(20), packname varchar(50), version varchar(20),versioncode INTEGER, date INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_TYPE
				+ " (_id integer primary key autoincrement, num int, tid int, name varchar(20), type varchar(10))";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_APPLICATION
				+ " (_id integer primary key autoincrement,itemtype int, name varchar(20), packname varchar(50), version varchar(20),versioncode INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_UPDATE
				+ " (_id integer primary key autoincrement,url varchar(100), iconurl varchar(100), size INTEGER, uid INTEGER, tid int, type varchar(10), packname varchar(50), date INTEGER,star INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Every table is dropped whatever oldVersion was, so upgrading discards all stored rows
		// before onCreate rebuilds the schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILEDOWN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TYPE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPLICATION);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPDATE);
		onCreate(db);
	}

	public boolean readOperator(DbOperation operation) {
		boolean flag = false;
		SQLiteDatabase db = null;
		synchronized (LOCK) {
			try {
				db = getReadableDatabase();
				// Reads run in a transaction too, so an operation issuing several queries sees one
				// consistent state.
				db.beginTransaction();
				if (db == null) {
					AppServices.logClass(getClass(),
							"db null");
				}
				operation.execute(db);
				// Without this mark endTransaction rolls back; an exception from execute skips it.
				db.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				AppServices.logClass(getClass(),
						"readOperator:" + e.getMessage());
				flag = false;
			} finally {
				// Closing the cursor here means result must already hold copied values, not the
				// cursor itself.
				if (operation.cursor != null) {
					operation.cursor.close();
				}
				if (db != null) {
					db.endTransaction();
					// Closing after each call means every operation reopens the database on its
					// next use.
					db.close();
				}
			}
			return flag;
		}
	}

	public boolean writeOperator(DbWriteOperation operation) {
		boolean flag = false;
		SQLiteDatabase db = null;
		synchronized (LOCK) {
			try {
				db = getWritableDatabase();
				// The whole execute runs in one transaction, so a multi-statement operation is
				// applied entirely or rolled back entirely.
				db.beginTransaction();
				operation.execute(db);
				db.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				AppServices.logClass(getClass(),
						"writeOperator:" + e.getMessage());
				flag = false;
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
		// False if opening the database or the operation threw; the DownloadDao methods shown
		// discard this value.
		return flag;
	}
}
