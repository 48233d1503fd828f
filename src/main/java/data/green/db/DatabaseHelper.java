package data.green.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;

/**
 * The app's own database: one process-wide helper that creates every table the DAOs of this
 * package use, and runs their operations through DbExecutor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "green.db";
	private static final int DB_VERSION = 1;
	private static final String[] TABLES = {
		"tabel_soft (_id integer primary key autoincrement, uid int, packname varchar(100), name varchar(100), devid varchar(50), mpcode varchar(50), date INTEGER, state int, url varchar(255), type int)",
		"tabel_action (_id integer primary key autoincrement, type int, uid int, name varchar(100), packname varchar(100), version varchar(50), versioncode int, network INTEGER, url varchar(255), power int, openmode varchar(50), smsnum int, size INTEGER, duration INTEGER, date INTEGER, wifi INTEGER, gprs INTEGER, devid varchar(50))",
		"tabel_family (_id integer primary key autoincrement, uid int, name varchar(50), packname varchar(50), devid varchar(50), mpcode varchar(50), date INTEGER)",
		"tabel_week (_id integer primary key autoincrement, day int, hours int, type int, devid varchar(50), mpcode varchar(50), date INTEGER)",
		"tabel_screenshot (_id integer primary key autoincrement, uid int, url varchar(255), name varchar(100), devid varchar(50), mpcode varchar(50), date INTEGER)",
		"tabel_sdspace (_id integer primary key autoincrement, sdusespace INTEGER, sdmodspace INTEGER, usespace INTEGER, modspace INTEGER, appnum int, systemappnum int, date INTEGER)",
		"tabel_discharge (_id integer primary key autoincrement, wifi INTEGER, gprs INTEGER, date INTEGER)",
		"tabel_upload (_id integer primary key autoincrement, name varchar(100), size INTEGER, state int, path varchar(1024), postion INTEGER, date INTEGER)",
		"tabel_ie (_id integer primary key autoincrement, uid int, name varchar(100), url varchar(255), type varchar(20), ip varchar(50), count int, isforbit int, devid varchar(50), mpcode varchar(50), date INTEGER)",
		"tabel_machine (_id integer primary key autoincrement, imei varchar(50), imsi varchar(50), type varchar(50), res varchar(20), firm varchar(50), format varchar(50), os varchar(20), osversion varchar(20), network varchar(20), date INTEGER)"
	};
	private static volatile DatabaseHelper sInstance;
	private final Context mContext;
	private final DbExecutor mExecutor = new DbExecutor();

	public static synchronized DatabaseHelper getInstance(Context context) {
		// A new application (a new process) gets a new helper.
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new DatabaseHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public Context getContext() {
		return mContext;
	}

	public boolean query(DbOperation operation) {
		return mExecutor.runRead(operation, this);
	}

	public boolean execute(DbOperation operation) {
		return mExecutor.runRead(operation, this);
	}

	public boolean execute(DbWriteOperation operation) {
		return mExecutor.runWrite(operation, this);
	}

	public boolean readOperator(DbOperation operation) {
		return query(operation);
	}

	public boolean writeOperator(DbWriteOperation operation) {
		return execute(operation);
	}

	/** Order of a full select: 1 newest row first, otherwise oldest first. */
	public static String buildQuerySuffix(int order) {
		return order == 1 ? " ORDER BY _id desc" : " ORDER BY _id asc";
	}

	/** The day of a time as yyyyMMdd, e.g. 20240315. */
	public static int toDayKey(long time) {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(time));
	}
}
