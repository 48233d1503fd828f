/*
 * Tracks upload jobs in tabel_upload through the shared DatabaseHelper. Each query or change is
 * wrapped in an operation object passed to readOperator or writeOperator. Read methods unwrap
 * operation.result and use a fixed default (true, 0, -1, an empty list or an empty UploadBase)
 * when nothing was found. The existence checks report "missing" as true, because their queries set
 * result to false on a hit and leave it unset otherwise. Writes aimed at a single row first check
 * existence by id or by path.
 */
package data.green.d.cache;

import android.content.Context;

import data.green.base.my.UploadBase;
import data.green.db.DatabaseHelper;
import data.green.db.DbOperation;

import General.util.Logger;

import java.util.ArrayList;

public class UploadCache implements UploadDao {

    private DatabaseHelper executor;

    public UploadCache(Context context) {
        executor = DatabaseHelper.getInstance(context);
    }

    /**
     * Runs the same check as isUploadMissingById: it returns true unless a row with this _id
     * exists.
     */
    public boolean isNewUploadById(int id) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation operation = new UploadIdExistsQuery(this, id);
        executor.readOperator(operation);
        boolean isNew = true;
        if (operation.result != null) {
            isNew = ((Boolean) operation.result).booleanValue();
        }
        return isNew;
    }

    /**
     * Returns 0 when no row has this id.
     */
    public long getUploadPosition(int id){
        Logger.logClass(getClass(), "getUpLoadPostion");
        DbOperation operation = new UploadPositionQuery(this, id);
        executor.readOperator(operation);
        long position=0;
        if(operation.result!=null){
            position=((Long)operation.result).longValue();
        }
        return position;
    }

    // Returns true when no upload row has this id
    public boolean isUploadMissingById(int id) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation isNewUploadData = new UploadIdExistsByIdQuery(this, id);
        executor.readOperator(isNewUploadData);
        boolean missing = true;
        if (isNewUploadData.result != null) {
            missing = ((Boolean) isNewUploadData.result).booleanValue();
        }
        return missing;
    }

    // Returns true when no upload row has this path
    public boolean isUploadMissingByPath(String path) {
        Logger.logClass(getClass(), "isNewUploadData");
        DbOperation isNewUploadData = new UploadPathExistsQuery(this, path);
        executor.readOperator(isNewUploadData);
        boolean missing = true;
        if (isNewUploadData.result != null) {
            missing = ((Boolean) isNewUploadData.result).booleanValue();
        }
        return missing;
    }

    /**
     * Returns 0 when no row has this id.
     */
    public long getUploadSize(int id){
        Logger.logClass(getClass(), "getFileSize");
        DbOperation operation = new UploadSizeQuery(this, id);
        executor.readOperator(operation);
        long size=0;
        if(operation.result!=null){
            size=((Long)operation.result).longValue();
        }
        return size;
    }

    /**
     * Sizes of 0 or less are ignored, so this method cannot set a stored size to 0.
     */
    public void updateUploadSize(String path, int size){
        Logger.logClass(getClass(), "updateFileSize");
        if (size > 0) {
            UpdateUploadSize operation = new UpdateUploadSize(this, size, path);
            executor.writeOperator(operation);
        }
    }

    /**
     * Unlike the other single-row writers, this one runs without an existence check.
     */
    public void updateUploadPosition(String path, long position) {
        UpdateUploadPosition operation = new UpdateUploadPosition(this, path, position);
        executor.writeOperator(operation);
    }

    public int  getUploadCount(){
        DbOperation operation = new CountUploadRows(this);
        executor.readOperator(operation);
        int count=0;
        if(operation.result!=null){
            count=((Integer)operation.result).intValue();
        }
        return count;
    }

    public void deleteAllUploads() {
        Logger.logClass(getClass(), "delAllUploadData");
        ClearUploadTable operation = new ClearUploadTable(this);
        executor.writeOperator(operation);
    }

    /**
     * Deletes only when a row with this path exists. UploadDeleteByPath then removes every row
     * that shares the path.
     */
    public void deleteUploadByPath(String path){
        Logger.logClass(getClass(), "delUploadData");
        if (!isUploadMissingByPath(path)) {
            UploadDeleteByPath operation = new UploadDeleteByPath(this, path);
            executor.writeOperator(operation);
        }
    }

    /**
     * Inserts only when no row has upload.mID. UploadInsert does not write mID, so the new row's
     * _id is not taken from it.
     */
    public void addUpload(UploadBase upload) {
        Logger.logClass(getClass(), "addNewFile");
        if (isUploadMissingById(upload.mID)) {
            UploadInsert operation = new UploadInsert(this, upload);
            executor.writeOperator(operation);
        }
        Logger.logClass(getClass(), "addNewUpload end");
    }

    /**
     * The state is written only for an id that already has a row.
     */
    public void updateUploadStateById(int id, int state){
        Logger.logClass(getClass(), "updateFileState");
        if (!isUploadMissingById(id)) {
            UploadStateUpdateById operation = new UploadStateUpdateById(this, id, state);
            executor.writeOperator(operation);
            Logger.logClass(getClass(), "updateFileState end");
        }
    }

    /**
     * The state is written only for a path that already has a row.
     */
    public void updateUploadStateByPath(String path, int state){
        Logger.logClass(getClass(), "updateFileState");
        if (!isUploadMissingByPath(path)) {
            UploadStateUpdateByPath operation = new UploadStateUpdateByPath(this, path, state);
            executor.writeOperator(operation);
        }
        Logger.logClass(getClass(), "updateFileState end");
    }

    /**
     * getUploadState returns -1 when no row matches. For example, path "x" with defaultState 10
     * gives 10, and a stored state of 30 gives 30.
     */
    public int getUploadStateOrDefault(String path, int defaultState) {
        int state = getUploadState(path);
        if (state != -1) {
            defaultState = state;
        }
        return defaultState;
    }

    public int getUploadState(String packname) {
        Logger.logClass(getClass(), "getFileState");
        DbOperation operation = new UploadStateQuery(this, packname);
        executor.readOperator(operation);
        int state = -1;
        if (operation.result != null) {
            state = ((Integer) operation.result).intValue();
        }
        return state;
    }

    /**
     * Returns the query's rows, excluding state 50 and sorted with the newest _id first. If result
     * is null, it returns an empty list.
     */
    public ArrayList<UploadBase> getUploadList() {
        DbOperation operation = new UploadListQuery(this);
        executor.readOperator(operation);
        ArrayList<UploadBase> uploadBase=new ArrayList<UploadBase>();
        if (operation.result != null) {
           uploadBase=(ArrayList<UploadBase>)operation.result;
        }
        return uploadBase;
    }

    /**
     * Returns -1 when no row has this path.
     */
    public int getUploadId(String path) {
        Logger.logClass(getClass(), "getFileId");
        DbOperation operation = new UploadIdQuery(this, path);
        executor.readOperator(operation);
        int id = -1;
        if (operation.result != null) {
            id = ((Integer) operation.result).intValue();
        }
        return id;
    }

    /**
     * Only ids above 0 are fetched, so a missing path returns null. By contrast, getUploadById
     * returns an empty UploadBase.
     */
    public UploadBase getUploadByPath(String path) {
        int id = getUploadId(path);
        UploadBase info = null;
        if (id > 0) {
            info = getUploadById(id);
        }
        return info;
    }
    public UploadBase getUploadById(int id) {
        Logger.logClass(getClass(), "getFileBase");
        DbOperation operation = new UploadByIdQuery(this, id);
        executor.readOperator(operation);
        UploadBase info =new UploadBase();
        if (operation.result != null) {
            info = (UploadBase) operation.result;
        }
        return info;
    }

    /**
     * The query always sets result, so this returns the query's object, whose fields stay at their
     * defaults when nothing is unfinished.
     */
    public UploadBase getUnfinishedUpload() {
        DbOperation operation = new UnfinishedUploadQuery(this);
        executor.readOperator(operation);
        UploadBase base = new UploadBase();
        if (operation.result != null) {
            base = (UploadBase) operation.result;
        }
        return base;
    }
}
