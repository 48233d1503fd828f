/*
 * Loads the first tabel_upload row whose state is neither 50 nor 20 into a new UploadBase. It
 * splits the row's path on ":$:" into the mFile list, and UploadCache.getUnfinishedUpload returns
 * the result.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;
import data.green.db.DbOperation;

class UnfinishedUploadQuery extends DbOperation {
    final UploadCache owner;

    UnfinishedUploadQuery(UploadCache uploadCache) {
        owner = uploadCache;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // result is always set to this object, so when no row qualifies the caller gets an
        // UploadBase with default fields.
        UploadBase ubb = new UploadBase();
        cursor = db.rawQuery("select * from tabel_upload where state !=? and state !=? ", new String[]{"50","20"});
        if (cursor != null && cursor.moveToNext()) {
            ubb.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            ubb.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            ubb.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            ubb.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            ubb.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            ubb.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            ubb.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
            // The dollar sign is escaped because split takes a regex. For example, "a.jpg:$:b.jpg"
            // adds two entries to mFile.
            String[] arrFiles=ubb.mPath.split(":\\$:");
            if(arrFiles!=null&&arrFiles.length>0){
                for(int i=0;i<arrFiles.length;++i){
                    ubb.mFile.add(arrFiles[i]);
                }
            }
        }
        result = ubb;
    }
}
