/*
 * Sets the state column of the tabel_upload row with a given _id.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

/**
 * Update the upload status
 */
class UpdateUploadState implements DbWriteOperation {
    final UploadManager owner;
    private final int id;
    private final int state;

    UpdateUploadState(UploadManager owner, int id, int state) {
        this.owner = owner;
        this.id = id;
        this.state = state;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        String sql;
        // The id is written into the SQL text while the state is bound, so only one argument is
        // passed.
        sql = "update tabel_upload set state = ? where _id = " + id;
        // UploadManager.updateFileState runs this only after confirming that the id is stored.
        db.execSQL(sql, new Object[]{state});
        Logger.logClass(getClass(), "update file uid file is " + id);
    }


}
