/*
 * Reads the date of the tabel_action row with type 1 and the highest _id, leaving it as a Long in
 * result, or leaving result null when no such row exists.
 */
package data.green.db;

import android.database.sqlite.SQLiteDatabase;

class QueryLastActionDate extends DbOperation {
	final ActionRecorder helper;

	QueryLastActionDate(ActionRecorder helper) {
		this.helper = helper;
	}

	@Override
	public void execute(SQLiteDatabase database) {
		cursor = database.rawQuery("select * from tabel_action where type = 1 ORDER BY _id desc", null);
		if (cursor != null && cursor.moveToNext()) {
			this.result = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
		}
	}
}
