package data.green.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the read operations; the executor closes the cursor afterwards.
 */
public abstract class DbOperation {
    public DbOperation() {
        this.result = null;
        this.cursor = null;
    }
    /**
     * Stays null when the query finds nothing; callers then use their own default.
     */
    public Object result; // output of the operation
    /**
     * Left open by execute; the executor closes it.
     */
    public Cursor cursor;

    /**
     * Query operate
     * @param db the db operator
     */
    public abstract void execute(SQLiteDatabase db);
}
