package data.green.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Write to the data operation interface.
 */
public interface DbWriteOperation {
	/**
	 * Each call runs inside its own transaction opened by the executor.
	 */
	void execute(SQLiteDatabase db);
}
