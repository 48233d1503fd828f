/*
 * Keeps per-thread download progress in tabel_filedown, one row per thread holding the file key,
 * thread id and position. Every method builds a statement and runs it through the shared
 * DownLoadDbHelper with this table, casting the returned Object. Rows are tied to a file only
 * through the key column, which FileDao's join queries also match on. FileDao creates one instance
 * and forwards its thread calls here.
 */
package General.DownLoad.db;

import General.DownLoad.model.ThreadInfo;
import General.database.ColumnDef;
import General.database.DatabaseHelper;
import General.database.TableEntity;
import General.util.Logger;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

public class ThreadDao extends TableEntity {
	/** 表名 */
	private static final String TABLE_NAME = "tabel_filedown";

	/** 表字段 */
	public static final String KEY_COL = "key";
	public static final String THREAD_ID_COL = "threadid";
	public static final String POSITION_COL = "position";
	private static final ArrayList<ColumnDef> COLUMNS = new ArrayList<ColumnDef>(
			Arrays.asList(
					new ColumnDef(), 
					new ColumnDef(KEY_COL, 50),
					new ColumnDef(THREAD_ID_COL, Integer.class),
					new ColumnDef(POSITION_COL, long.class)));

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ArrayList<ColumnDef> getColumns() {
		return COLUMNS;
	}

	/**
	 * Maps the current cursor row to a ThreadInfo; the cursor must already be positioned on a row.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		final ThreadInfo thread = new ThreadInfo();
		thread.rowId = getInt(cursor, "_id");
		thread.fileKey = getString(cursor, KEY_COL);
		thread.threadId = getInt(cursor, THREAD_ID_COL);
		thread.position = getLong(cursor, POSITION_COL);
		return thread;
	}

	private DatabaseHelper dbHelper;
	private Context context;

	/**
	 * Leaves dbHelper null, so on such an instance only the table metadata and fromCursor work.
	 */
	public ThreadDao() {

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文件
	 */
	public ThreadDao(Context context) {
		dbHelper = DownLoadDbHelper.getInstance(context);
		this.context = context;
	}
	
	/**
	 * 查询线程
	 * @param fileKey 解析后的唯一文件key
	 * @return 线程信息
	 */
	public ArrayList<ThreadInfo> getThreads(String fileKey){
		ThreadListQuery query = new ThreadListQuery(this,fileKey);
		return (ArrayList<ThreadInfo>)dbHelper.executeStatement(this, query);
	}
	
	/**
	 * 是否为新下载任务
	 * 
	 * @param fileKey
	 *            解析后的唯一文件key
	 * @return 是否为新下载任务
	 */
	public boolean isNewDownload(String fileKey) {
		Logger.logClass(getClass(), "isNewDownLoadData");

		IsNewThreadQuery query = new IsNewThreadQuery(this, fileKey);
		Boolean result = (Boolean) dbHelper.executeStatement(this, query);
		// A null result is treated as a new download, so a missing answer never counts as existing
		// threads.
		return result == null ? true : result;
	}

	/**
	 * 查询线程文件已下载大小
	 * @param thread 解析后的唯一文件key
	 * @return 已下载大小
	 */
	public long getCurrentPosition(String thread) {
		Logger.logClass(getClass(), "getFileCurSize");

		ThreadPositionQuery query = new ThreadPositionQuery(this, thread);
		// The argument is matched against the key column. ThreadPositionQuery returns the first
		// matching row's position, or 0.
		return (long) dbHelper.executeStatement(this, query);
	}

	/**
	 * 初始化新下载任务数据
	 * @param key 解析后的唯一文件key
	 * @param threads 该文件下载的线程信息
	 */
	public void initThreads(String key,ArrayList<ThreadInfo> threads) {
		Logger.logClass(getClass(), "initNewDownLoadData");
		InitThreadsTask task = new InitThreadsTask(this, threads, key);
		dbHelper.executeStatement(this, task);
		Logger.logClass(getClass(), "initNewDownLoadData end");
	}
	
	/**
	 * 更新下载文件信息
	 * @param key 解析后的唯一文件key
	 * @param thread 线程信息
	 */
	public void updateThread(String key,ThreadInfo thread) {
		// Delegates to ThreadPositionQuery2 with the thread and its file key; FileDao.updateThread
		// passes its arguments straight through.
		ThreadPositionQuery2 task = new ThreadPositionQuery2(this, thread, key);
		dbHelper.executeStatement(this, task);
	}
	
    public int countThreads() {
        final CountQuery query = new CountQuery(this);
        return (int) dbHelper.executeStatement(this,
                query);
    }
	
	/**
	 * 清空表
	 */
	public void clearAll() {
		Logger.logClass(getClass(), "delDownLoadData");
		// Runs PositiveIdQuery over this table; FileDao.clearThreads reaches it.
		PositiveIdQuery query = new PositiveIdQuery(this);
		dbHelper.executeStatement(this, query);
	}
	
	/**
	 * 删除文件线程
	 * @param key key
	 */
	public void deleteThreads(String key) {
		Logger.logClass(getClass(), "delDownLoadData");
		// The key statement runs only when at least one row with this key exists, so an unknown
		// key does nothing.
		if (!isNewDownload(key)) {
			KeyQuery query = new KeyQuery(this,key);
			dbHelper.executeStatement(this, query);			
		}
	}
}
