/*
 * Stores and reads download file records in tabel_file, and forwards thread-progress calls to a
 * ThreadDao that shares the same DownLoadDbHelper. Each public method builds a statement object
 * from this package (a query, insert, update or delete), hands it with this table to
 * dbHelper.executeStatement, and casts the returned Object to the expected type. Writes are
 * guarded by isNewFile, so an insert happens only for an unknown key and updates and deletes only
 * for a known one. fromCursor is the row mapper that every file query uses, joined or not.
 */
package General.DownLoad.db;

import General.DownLoad.Downloader;
import General.DownLoad.model.FileInfo;
import General.DownLoad.model.ThreadInfo;
import General.database.ColumnDef;
import General.database.DatabaseHelper;
import General.database.TableEntity;
import General.util.Logger;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 下载文件表
 */
public class FileDao extends TableEntity {
	/** 表名 */
	private static final String TABLE_NAME = "tabel_file";

	/** 表字段 */
	public static final String KEY = "key";
	public static final String TYPE = "type";
	public static final String STATE = "state";
	public static final String NAME = "name";
	public static final String VERSION = "version";
	public static final String URL = "url";
	public static final String IMAGE = "image";
	public static final String SIZE = "size";
	public static final String DATE = "date";
	public static final String STAR = "star";
	public static final String MARK = "mark";

	/**
	 * MARK is declared boolean, but the tasks write it as 1 or 0, and MarkedFileListQuery filters
	 * on 1.
	 */
	private static final ArrayList<ColumnDef> COLUMNS = new ArrayList<ColumnDef>(
			Arrays.asList(new ColumnDef(), new ColumnDef(KEY, 50),
					new ColumnDef(TYPE, int.class),
					new ColumnDef(STATE, int.class),
					new ColumnDef(NAME, 128),
					new ColumnDef(VERSION, 50),
					new ColumnDef(URL, 255),
					new ColumnDef(IMAGE, 255),
					new ColumnDef(SIZE, long.class),
					new ColumnDef(DATE, long.class),
					new ColumnDef(STAR, 6),
					new ColumnDef(MARK, boolean.class)));

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
    public ArrayList<ColumnDef> getColumns() {
        return COLUMNS;
	}

	/**
	 * Maps the current cursor row to a FileInfo without moving the cursor, so callers must already
	 * have positioned it with moveToNext.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		final FileInfo file = new FileInfo();
		file.fileId = getInt(cursor, "_id");
		file.key = getString(cursor, KEY);
		file.type = getInt(cursor,TYPE);
		file.url = getString(cursor,URL);
		file.image = getString(cursor,IMAGE);
		file.name = getString(cursor,NAME);
		file.version = getString(cursor,VERSION);
		file.mark = getBoolean(cursor,MARK);
		file.state = getInt(cursor,STATE);
		file.size = getLong(cursor, SIZE);
		file.date = getLong(cursor,DATE);
		file.star = getString(cursor,STAR);
		// fileName and localPath are not columns. They are derived from url and type each time a
		// row is read, and getFileName also caches the name on the object.
		file.fileName = file.getFileName();
		file.localPath = file.getLocalPath();
		// 仅联表查询时才有position列
		int pos = cursor
				.getColumnIndex(ThreadDao.POSITION_COL);
		// getColumnIndex gives -1 when the cursor lacks the column, as with MarkedFileListQuery's
		// unjoined query, and position then stays 0.
		if (pos >= 0) {
			file.position = getLong(cursor, ThreadDao.POSITION_COL);
		}
		return file;
	}

	private DatabaseHelper dbHelper;
	private Context context;
	ThreadDao threadDao;

	/**
	 * Leaves dbHelper, context and threadDao null, so on such an instance only the table metadata
	 * and fromCursor work; the DAO methods need the Context constructor.
	 */
	public FileDao() {

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文件
	 */
	public FileDao(Context context) {
		dbHelper = DownLoadDbHelper.getInstance(context);
		// The ThreadDao takes its helper from the same getInstance call, so both DAOs share one
		// database.
		threadDao = new ThreadDao(context);
		this.context = context;
	}

	/**
	 * 获取已下载的文件长度
	 * @return 文件长度
	 */
	public long getFileSize(String fileName) {
		Logger.logClass(Downloader.class,
				"getFileSize");
		// The argument is matched as the record key. SizeQuery gives 0 when no record exists.
		SizeQuery query = new SizeQuery(this, fileName);
		return (long) dbHelper.executeStatement(this,
				query);
	}

	/**
	 * 更新文件长度
	 * @param size 文件长度
	 */
	public void updateFileSize(String key,long size) {
		Logger.logClass(Downloader.class,
				"updateFileSize");
		// Sizes of 0 or below are ignored, so an unknown length never replaces a stored size.
		if (size>0) {
			UpdateSizeTask task = new UpdateSizeTask(this, size, key);
			dbHelper
					.executeStatement(this, task);
		}
	}

	/**
	 * 删除该文件
	 * @param key 链接
	 */
	public void deleteFile(String key) {
		Logger.logClass(Downloader.class, "delDownLoad");
		// Thread rows are removed before the file row, and nothing happens for an unknown key.
		if (!isNewFile(key)) {
			threadDao.deleteThreads(key);
			DeleteFileTask task = new DeleteFileTask(this, key);
			dbHelper
					.executeStatement(this, task);
		}
	}

	/**
	 * 判断该文件是否为新下载
	 * @param key 链接
	 * @return 是否为新下载
	 */
	public boolean isNewFile(String key) {
		Logger.logClass(Downloader.class, "isNewFile");
		IsNewFileQuery query = new IsNewFileQuery(this, key);
		return (boolean) dbHelper
				.executeStatement(this, query);
	}

	/**
	 * 添加文件下载文件
	 */
	public void addFile(FileInfo file) {
		Logger.logClass(Downloader.class,"addNewFile");
		// An existing key is left untouched, so calling this twice with the same key inserts only
		// one row.
		if (isNewFile(file.key)) {
			InsertFileTask task = new InsertFileTask(this, file);
			dbHelper.executeStatement(this, task);
			Logger.logClass(Downloader.class,"addNewFile end");
		}
	}

	/**
	 * 修改文件状态
	 * @param key 文件key
	 * @param state 状态
	 */
	public void updateFileState(String key, int state) {
		Logger.logClass(Downloader.class,"updateFileState");
		if (!isNewFile(key)) {
			UpdateStateTask task = new UpdateStateTask(this, state, key);
			dbHelper.executeStatement(this, task);
			Logger.logClass(Downloader.class,"updateFileState end");
		}
	}
	
	
	/**
	 * FileStateQuery reports -1 for a missing record, and no state constant is -1. For example, an
	 * unknown key with default STATE_WAITING returns 0.
	 */
	public int getFileStateOrDefault(String key, int defaultState) {
		int state = getFileState(key);
		if (state == -1) {
			state = defaultState;
		}
		return state;
	}

	/**
	 * 获取文件状态
	 * @param key key
	 */
	public int getFileState(String key) {
		Logger.logClass(Downloader.class, "getFileState");
		FileStateQuery query = new FileStateQuery(this, key);
		return (int) dbHelper.executeStatement(this, query);
	}

	/**
	 * 标记文件下载
	 * @param key 文件名
	 */
	public void updateFileMark(String key,boolean mark){
		Logger.logClass(Downloader.class,"updateFileMark");
		if (!isNewFile(key)) {
			UpdateMarkTask task = new UpdateMarkTask(this, mark, key);
			dbHelper.executeStatement(this, task);
			Logger.logClass(Downloader.class,"updateFileState end");
		}
	}
	
	/**
	 * For an existing key only the mark is written back, so other changed fields on file are not
	 * saved. A new key gets a full insert through addFile, which checks isNewFile again.
	 */
	public void saveFile(FileInfo file) {
		Logger.logClass(Downloader.class,"updateFileMark");
		if (!isNewFile(file.key)) {
			updateFileMark(file.key, file.mark);
		}else{
			addFile(file);
		}
		Logger.logClass(Downloader.class,"updateFileState end");
	}
	
	/**
	 * 返回文件是否被标记
	 */
	public boolean isMarked(String key){
		Logger.logClass(Downloader.class, "getFileState");
		FileMarkQuery query = new FileMarkQuery(this, key);
		// FileMarkQuery yields 0 when no row matches, so an unknown key counts as not marked.
		return (int) dbHelper.executeStatement(this, query) != 0;
	}

	public ArrayList<FileInfo> getStateFiles(){
		FileStateListQuery query = new FileStateListQuery(this);
		// Returns files in the canceled or complete state, one entry per row of the joined cursor.
		return (ArrayList<FileInfo>)dbHelper.executeStatement(this, query);
	}

	public ArrayList<FileInfo> getFiles(){
		FileListQuery query = new FileListQuery(this);
		return (ArrayList<FileInfo>)dbHelper.executeStatement(this, query);
	}
	
	/**
	 * 获取全部标记文件
	 */
	public ArrayList<FileInfo> getMarkedFiles(){
		MarkedFileListQuery query = new MarkedFileListQuery(this);
		return (ArrayList<FileInfo>)dbHelper.executeStatement(this, query);
	}
	
	/**
	 * 获得文件
	 */
	public FileInfo getFileInfo(String key){
		Logger.logClass(Downloader.class,"getFileBase");
		// Never null: with no match the result is an empty FileInfo whose key is an empty string.
		FileByKeyQuery query = new FileByKeyQuery(this, key);
		return (FileInfo)dbHelper.executeStatement(this, query);
	}
	
	
	public ArrayList<ThreadInfo> getThreads(String fileKey){
		return threadDao.getThreads(fileKey);
	}
	
	public boolean hasThreads(String fileKey) {
		// A file has threads when its key has at least one row in the thread table.
		return !threadDao.isNewDownload(fileKey);
	}

	public long getThreadPosition(String thread) {
		// The string is matched against the thread table's key column, not against a thread id.
		return threadDao.getCurrentPosition(thread);
	}

	public void saveThreads(String fileKey, ArrayList<ThreadInfo> threads) {
		threadDao.initThreads(fileKey, threads);
	}

	public void updateThread(String key, ThreadInfo threadInfo) {
		threadDao.updateThread(key, threadInfo);
	}

	public int getThreadCount() {
		return threadDao.countThreads();
	}

	/**
	 * 清空文件索引记录
	 */
	public void clearThreads() {
		// Only the thread table is affected; file rows stay in place.
		threadDao.clearAll();
	}

	public void deleteThreads(String key) {
		threadDao.deleteThreads(key);
	}
	
}
