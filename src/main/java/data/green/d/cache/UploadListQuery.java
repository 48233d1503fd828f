/*
 * Builds a list of UploadBase objects, one per tabel_upload row whose state is not 50, ordered by
 * _id from newest to oldest. It stores the list in result for UploadCache.getUploadList.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;
import data.green.db.DbOperation;

import java.util.ArrayList;

class UploadListQuery extends DbOperation {
    final UploadCache owner;

    UploadListQuery(UploadCache uploadCache) {
        owner = uploadCache;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The list is created before the query, so result is an empty list rather than null when
        // no rows match.
        ArrayList files=new ArrayList();
        cursor = db.rawQuery("select * from tabel_upload where state !=? ORDER BY _id DESC", new String[]{"50"});
        // The null test is inside the loop condition, so a null cursor simply skips the loop.
        while (cursor != null && cursor.moveToNext()) {
            UploadBase ubb = new UploadBase();
            ubb.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            ubb.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            ubb.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            ubb.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            ubb.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            ubb.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            ubb.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
            // mPath holds several file paths joined by ":$:"
            String [] arr=ubb.mPath.split(":\\$:");
            if(arr!=null&&arr.length>0){
                for(int i=0;i<arr.length;++i){
                    ubb.mFile.add(arr[i]);
                }
            }
            files.add(ubb);
        }
        result = files;
    }
}
