/*
 * Sets the state column of every tabel_upload row whose path matches.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

import General.util.Logger;

/**
 * Update the upload status by path.
 */
class UpdateUploadStateByPath implements DbWriteOperation {
    final UploadManager owner;
    private final String path;
    private final int state;

    UpdateUploadStateByPath(UploadManager owner, String path, int state) {
        this.owner = owner;
        this.path = path;
        this.state = state;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        String sql;
        // Both values are bound, and the argument order must follow the placeholders: state first,
        // then path.
        sql = "update tabel_upload set state = ? where path = ?";
        // UploadManager.updateFileStateByPath issues this only when isUploadMissingByPath reports
        // the path as stored.
        db.execSQL(sql, new Object[]{state, path});
        Logger.logClass(getClass(), "update file packname file is " + path);
    }


}
