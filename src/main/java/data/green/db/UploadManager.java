package data.green.db;

import android.content.Context;

import General.util.Logger;

import data.green.base.my.UploadBase;

import java.util.ArrayList;

/**
 * Access to the upload table.
 */
public class UploadManager {
    private DatabaseHelper executor;

    public UploadManager(Context context) {
        executor = DatabaseHelper.getInstance(context);
    }

    // True when no upload with this id is stored
    public boolean isNewUploadById(int id) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation operator = new IsNewUploadById(this, id);
        executor.execute(operator);

        boolean result = true;
        if (operator.result != null) {
            // The operation only ever sets false, so true means no row with the id was found.
            result = (Boolean) operator.result;
        }
        return result;
    }

    // Get chunked uploading node locations
    public long getUploadPosition(int uid) {
        Logger.logClass(getClass(), "getUpLoadPostion");
        DbOperation operator = new QueryUploadPosition(this, uid);
        executor.execute(operator);
        long result = 0;
        if (operator.result != null) {
            // 0 is returned both for no row and for a stored position of 0.
            result = (long) operator.result;
        }
        return result;
    }

    // True when no upload with this id is stored
    public boolean isUploadMissingById(int uid) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation operator = new IsUploadExistById(this, uid);
        executor.execute(operator);

        boolean result = true;
        if (operator.result != null) {
            result = (boolean) operator.result;
        }
        return result;
    }

    // True when no upload with this path is stored
    public boolean isUploadMissingByPath(String path) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation operator = new IsUploadExistByPath(this, path);
        executor.execute(operator);

        boolean result = true;
        if (operator.result != null) {
            result = (boolean) operator.result;
        }
        return result;
    }

    // Get the overall size of the file
    public long getFileSize(int uid) {
        Logger.logClass(getClass(), "getFileSize");
        DbOperation operator = new QueryUploadSize(this, uid);
        executor.execute(operator);
        long result = 0;
        if (operator.result != null) {
            result = (long) operator.result;
        }
        return result;
    }

    public void updateFileSize(String path, int size) {
        Logger.logClass(getClass(), "updateFileSize");
        // Sizes of 0 or below are ignored and no write is made.
        if (size > 0) {
            UploadSizeUpdate operator = new UploadSizeUpdate(this, size, path);
            executor.execute(operator);
        }
    }

    public void updatePosition(String path, long postion) {
        UploadPositionUpdate operator = new UploadPositionUpdate(this, path, postion);
        executor.execute(operator);
    }

    public int getUploadCount() {
        DbOperation operator = new UploadCountQuery(this);
        executor.execute(operator);
        int count = 0;
        if (operator.result != null) {
            // 0 is returned when the count query yields no result.
            count = (int) operator.result;
        }
        return count;
    }

    // Delete all upload files
    public void clearUploads() {
        Logger.logClass(getClass(), "delAllUploadData");
        UploadClear operator = new UploadClear(this);
        executor.execute(operator);
    }

    // Delete the upload file
    public void deleteUploadByPath(String path) {
        Logger.logClass(getClass(), "delUploadData");
        // Deletes only a stored path.
        if (!isUploadMissingByPath(path)) {
            DeleteUploadByPath operator = new DeleteUploadByPath(this, path);
            executor.execute(operator);
        }
    }

    // Insert an operation
    public void addUpload(UploadBase model) {
        Logger.logClass(getClass(), "addNewFile");
        // Added only when no upload with this id is stored
        if (isUploadMissingById(model.mID)) {
            InsertUpload operator = new InsertUpload(this, model);
            executor.execute(operator);
        }
        Logger.logClass(getClass(), "addNewUpload end");
    }

    /**
     * Status update
     *
     * @param uid file id
     * @param state   The state to be updated
     */
    public void updateFileState(int uid, int state) {
        Logger.logClass(getClass(), "updateFileState");
        // Updated only when an upload with this id is stored
        if (!isUploadMissingById(uid)) {
            UpdateUploadState operator = new UpdateUploadState(this, uid, state);
            executor.execute(operator);
            Logger.logClass(getClass(), "updateFileState end");
        }
    }

    /**
     * Update state by path
     *
     * @param path file path
     * @param state    The state to be updated
     */
    public void updateFileStateByPath(String path, int state) {
        Logger.logClass(getClass(), "updateFileState");

        // Updated only when an upload with this path is stored
        if (!isUploadMissingByPath(path)) {
            UpdateUploadStateByPath operator = new UpdateUploadStateByPath(this, path, state);
            executor.execute(operator);
        }
        Logger.logClass(getClass(), "updateFileState end");
    }

    public int getFileStateOrDefault(String path, int pDefaultState) {
        int state = getFileState(path);
        // A stored state of -1 is also replaced by the default.
        if (state == -1) { //Unable to query, default to the incoming parameters
            state = pDefaultState;
        }
        return state;
    }

    /**
     * Inquire the state by path, -1 when not found
     */
    public int getFileState(String path) {
        Logger.logClass(getClass(), "getFileState");
        DbOperation operator = new QueryUploadStateByPath(this, path);
        executor.execute(operator);

        int state = -1;
        if (operator.result != null) {
            state = (int) operator.result;
        }
        return state;
    }

    /**
     * Access to the upload queue
     *
     * @return uploads whose state is not 50
     */
    public ArrayList<UploadBase> getAllUploads() {
        DbOperation operator = new QueryAllUploads(this);
        executor.execute(operator);

        ArrayList<UploadBase> result = new ArrayList<>();
        // An empty list is returned when the read fails.
        if (operator.result != null) {
            result = (ArrayList<UploadBase>) operator.result;
        }
        return result;
    }

    /**
     * Obtain the file id through the path, -1 when not found
     */
    public int getFileId(String path) {
        Logger.logClass(getClass(), "getFileId");
        DbOperation operator = new QueryUploadIdByPath(this, path);
        executor.execute(operator);
        int uid = -1;
        if (operator.result != null) {
            uid = (int) operator.result;
        }
        return uid;
    }

    /**
     * Get file basic data through the path
     */
    public UploadBase getFileBaseByPath(String path) {
        int uid = getFileId(path);
        UploadBase uploadBase = null;
        // Ids of 0 or below, including -1 for not found, give null.
        if (uid > 0) {
            uploadBase = getFileBase(uid);
        }
        return uploadBase;
    }

    /**
     * Get base file data by file uid.
     */
    public UploadBase getFileBase(int uid) {
        Logger.logClass(getClass(), "getFileBase");
        DbOperation operator = new QueryUploadById(this, uid);
        executor.execute(operator);

        UploadBase file = new UploadBase();

        // A blank UploadBase, not null, comes back when the read fails.
        if (operator.result != null) {
            file = (UploadBase) operator.result;
        }

        return file;
    }

    /**
     *  Get the first upload whose state is neither 50 nor 20.
     */
    public UploadBase getUnfinishedUpload() {
        DbOperation operator = new QueryUnfinishedUpload(this);
        executor.execute(operator);

        // A blank UploadBase is returned when no upload qualifies or the read fails.
        UploadBase result = new UploadBase();
        if (operator.result != null) {
            result = (UploadBase) operator.result;
        }
        return result;
    }
}
