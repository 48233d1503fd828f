/*
 * Write operation that removes the tabel_upload rows whose path column equals the given path.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Delete the upload data specified by the path
 */
class DeleteUploadByPath implements DbWriteOperation {
    final UploadManager owner;
    private final String path;

    DeleteUploadByPath(UploadManager owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // UploadManager.deleteUploadByPath runs this only after isUploadMissingByPath reports that
        // the path is stored.
        String sql = "delete from tabel_upload where path = ? ";
        db.execSQL(sql, new Object[]{path});
    }
}
