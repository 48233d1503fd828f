package General.database.query;

import android.database.sqlite.SQLiteOpenHelper;

import data.green.db.DbExecutor;

/**
 * DbExecutor's locked, transactional runs under the names DatabaseHelper calls.
 */
public class SqlExecutor extends DbExecutor {
    public boolean execute(SqlStatement statement, SQLiteOpenHelper database) {
        return runRead(statement, database);
    }

    public boolean execute(SqlAction action, SQLiteOpenHelper database) {
        return runWrite(action, database);
    }
}
