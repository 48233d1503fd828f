/*
 * Loads the tabel_upload row whose _id equals the uid into a new UploadBase, including the mFile
 * list split from path. The result is then returned by UploadCache.getUploadById.
 */
package data.green.d.cache;

import android.database.sqlite.SQLiteDatabase;

import data.green.base.my.UploadBase;
import data.green.db.DbOperation;

class UploadByIdQuery extends DbOperation {
    private final int uid;
    final UploadCache owner;

    UploadByIdQuery(UploadCache uploadCache, int UID) {
        owner = uploadCache;
        uid=UID;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // The object is always placed in result, so a missing id yields an UploadBase with default
        // fields rather than null.
        UploadBase upload=new UploadBase();
        cursor = db.rawQuery("select * from tabel_upload where _id = "+uid, null);
        if (cursor != null && cursor.moveToNext()) {

            upload.mID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            upload.mName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            upload.mState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            upload.mPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            upload.mDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            upload.mSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            upload.mPostion = cursor.getLong(cursor.getColumnIndexOrThrow("postion"));
            // path holds several file paths joined by ":$:". For example, "x:$:y:$:z" adds three
            // files.
            String[] arrFiles=upload.mPath.split(":\\$:");
            if(arrFiles!=null&&arrFiles.length>0){
                for(int i=0;i<arrFiles.length;++i){
                    upload.mFile.add(arrFiles[i]);
                }
            }
        }
        result = upload;
    }
}
