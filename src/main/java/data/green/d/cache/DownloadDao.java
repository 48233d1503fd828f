/*
 * Wraps DownloadDatabase for the download tables: each public method builds one small read or
 * write operation object, hands it to the shared helper and unwraps the operation's result. Reads
 * go through readOperator and writes through writeOperator, so each call takes the global lock,
 * opens its own transaction and closes the database afterwards. When a read leaves result null,
 * because no row matched or because the operation threw and was logged, the getter returns a fixed
 * fallback such as true, 0, -1 or an empty value. Several writes first run an existence check as a
 * separate read, so check and write are two distinct locked calls.
 */
package data.green.d.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.ApkBase;
import data.green.base.my.DownLoadBase;
import data.green.db.DbOperation;
import data.green.db.DbWriteOperation;
import General.util.AppServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadDao {
	private DownloadDatabase database;

	public DownloadDao(Context context) {
		// Every DownloadDao gets the same DownloadDatabase instance, so all of them serialize on
		// its single LOCK.
		database = DownloadDatabase.getInstance(context);
	}

	public Map<Integer, Integer> getData(int uid) {
		AppServices.logClass(getClass(), "getData");
		DbOperation operation = new QueryThreadPositions(this, uid);
		database.readOperator(operation);
		// Map from thread id to saved position for this uid; an empty map, never null, when
		// nothing was read.
		return operation.result != null ? (Map<Integer, Integer>) operation.result : new HashMap<Integer, Integer>();
	}

	public boolean isNewDownLoadData(int uid) {
		AppServices.logClass(getClass(), "isNewDownLoadData");
		DbOperation operation = new DownloadThreadQuery(this, uid);
		database.readOperator(operation);
		// A null result counts as true, so a failed query is also reported as new data.
		return operation.result != null ? (Boolean) operation.result : true;
	}

	public int getFileCurSize(int uid) {
		AppServices.logClass(getClass(), "getFileCurSize");
		DbOperation operation = new FileDownPositionQuery(this, uid);
		database.readOperator(operation);
		return operation.result != null ? (Integer) operation.result : 0;
	}

	public int getFileSize(int uid) {
		AppServices.logClass(getClass(), "getFileSize");
		DbOperation operation = new FileSizeQuery(this, uid);
		database.readOperator(operation);
		return operation.result != null ? (Integer) operation.result : 0;
	}

	public void updateFileSize(int uid, int fileSize) {
		AppServices.logClass(getClass(), "updateFileSize");
		// Sizes of zero or below are never written, so a stored size is only replaced by a
		// positive one.
		if (fileSize > 0) {
			DbWriteOperation operation = new FileSizeUpdate(this, uid, fileSize);
			database.writeOperator(operation);
		}
	}

	public void initNewDownLoadData(int uid, Map<Integer, Integer> map) {
		AppServices.logClass(getClass(), "initNewDownLoadData");
		// The map is inserted only when isNewDownLoadData is true; otherwise nothing is written
		// here and positions change only through saveDownLoadData.
		if (isNewDownLoadData(uid)) {
			DbWriteOperation operation = new FileDownInsert(this, map, uid);
			database.writeOperator(operation);
		}
		AppServices.logClass(getClass(), "initNewDownLoadData end");
	}

	public void saveDownLoadData(int uid, Map<Integer, Integer> map) {
		// Runs FileDownPositionUpdate with the whole map and no existence check beforehand.
		DbWriteOperation operation = new FileDownPositionUpdate(this, map, uid);
		database.writeOperator(operation);
	}

	public int getDownLoadCount() {
		DbOperation operation = new FileDownCountQuery(this);
		database.readOperator(operation);
		// Falls back to 0 when the count query leaves no result.
		return operation.result != null ? (Integer) operation.result : 0;
	}

	public void clearDownLoadData() {
		AppServices.logClass(getClass(), "delDownLoadData");
		DbWriteOperation operation = new FileDownDelete(this);
		database.writeOperator(operation);
	}

	public void deleteDownLoadData(int uid) {
		AppServices.logClass(getClass(), "delDownLoadData");
		// Only deletes when isNewDownLoadData reports false, skipping the write when no thread
		// data is recorded.
		if (!isNewDownLoadData(uid)) {
			DbWriteOperation operation = new DeleteDownloadsByUid(this, uid);
			database.writeOperator(operation);
		}
	}

	public void deleteDownLoad(int uid) {
		AppServices.logClass(getClass(), "delDownLoad");
		// Order: the uid's tabel_filedown rows are cleared before its tabel_file rows, and nothing
		// happens when no file row exists for the uid.
		if (!isNewFile(uid)) {
			deleteDownLoadData(uid);
			DbWriteOperation operation = new DeleteFilesByUid(this, uid);
			database.writeOperator(operation);
		}
	}

	public void deleteDownLoadByPackname(String packname) {
		AppServices.logClass(getClass(), "delDownLoad");
		if (!isNewFileByPackname(packname)) {
			// The uid is looked up by packname before the file row is deleted, because afterwards
			// the lookup would find nothing; getFileUid yields -1 when no row matches.
			deleteDownLoadData(getFileUid(packname));
			DbWriteOperation operation = new DeleteFileByPackname(this, packname);
			database.writeOperator(operation);
		}
	}

	public boolean isNewFile(int uid) {
		AppServices.logClass(getClass(), "isNewFile");
		DbOperation operation = new HasFileByUid(this, uid);
		database.readOperator(operation);
		// True means no tabel_file row has this uid; HasFileByUid only ever sets false, so the
		// null-to-true fallback supplies the true case.
		return operation.result != null ? (Boolean) operation.result : true;
	}

	public boolean isNewFileByPackname(String packname) {
		AppServices.logClass(getClass(), "isNewFile");
		DbOperation operation = new HasFileByPackname(this, packname);
		database.readOperator(operation);
		return operation.result != null ? (Boolean) operation.result : true;
	}

	public void addNewFile(DownLoadBase base) {
		AppServices.logClass(getClass(), "addNewFile");
		// base.id is stored as the uid column by InsertFile, so the check and the insert key on
		// the same value and a repeated call for that id inserts nothing.
		if (isNewFile(base.id)) {
			DbWriteOperation operation = new InsertFile(this, base);
			database.writeOperator(operation);
		}
		AppServices.logClass(getClass(), "addNewFile end");
	}

	public void updateFileState(int uid, int state) {
		AppServices.logClass(getClass(), "updateFileState");
		// The state update runs only for a uid that already has a tabel_file row.
		if (!isNewFile(uid)) {
			DbWriteOperation operation = new UpdateFileStateByUid(this, uid, state);
			database.writeOperator(operation);
			AppServices.logClass(getClass(), "updateFileState end");
		}
	}

	public void updateFileStateByPackname(String pakname, int state) {
		AppServices.logClass(getClass(), "updateFileState");
		if (!isNewFileByPackname(pakname)) {
			DbWriteOperation operation = new UpdateFileStateByPackname(this, pakname, state);
			database.writeOperator(operation);
		}
		AppServices.logClass(getClass(), "updateFileState end");
	}

	public int getFileStateOrDefault(String packname, int defaultState) {
		int state = getFileState(packname);
		// -1 is getFileState's not-found marker: no row for the packname gives -1, so defaultState
		// is returned.
		return (state != -1) ? state : defaultState;
	}

	public int getFileState(String packname) {
		AppServices.logClass(getClass(), "getFileState");
		DbOperation operation = new QueryFileState(this, packname);
		database.readOperator(operation);
		return operation.result != null ? (Integer) operation.result : -1;
	}

	public ArrayList<ApkBase> getAllFiles() {
		DbOperation operation = new DownloadListQuery(this);
		database.readOperator(operation);
		return operation.result != null ? (ArrayList<ApkBase>) operation.result : new ArrayList<ApkBase>();
	}

	public Cursor getUidPositionCursor(SQLiteDatabase db) {
		// The caller receives an open cursor and must close it; this query is not run through
		// readOperator, so no transaction wraps it and the database is not closed here. Rows come
		// newest first by _id.
		synchronized (DownloadDatabase.LOCK) {
			Cursor cursor = database.getReadableDatabase().rawQuery(
					"select uid , position from " + DownloadDatabase.TABLE_FILEDOWN + " ORDER BY _id DESC", null);
			return cursor;
		}
	}

	public int getFileUid(String pakname) {
		AppServices.logClass(getClass(), "getFileUid");
		DbOperation operation = new UidByPackageQuery(this, pakname);
		database.readOperator(operation);
		return operation.result != null ? (Integer) operation.result : -1;
	}

	public ApkBase getFileBaseByPackname(String pakname) {
		int uid = getFileUid(pakname);
		// Only positive uids are looked up; -1 from getFileUid, and also 0, give null rather than
		// an empty ApkBase.
		if (uid > 0)
			return getFileBase(uid);
		return null;
	}

	public ApkBase getFileBase(int uid) {
		AppServices.logClass(getClass(), "getFileBase");
		DbOperation operation = new ApkRecordQuery(this, uid);
		database.readOperator(operation);
		// Returns a fresh empty ApkBase, not null, when the record query leaves no result.
		return operation.result != null ? (ApkBase) operation.result : new ApkBase();
	}

}
