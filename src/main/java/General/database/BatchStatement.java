/*
 * Runs one insert or update statement once per row of values. Each run binds that row's values
 * followed by any condition values. DatabaseHelper builds it for statement types 2 and 3 and hands
 * it to its executor.
 */
package General.database;

import General.database.query.QueryDef;
import General.database.query.SqlAction;

import android.database.sqlite.SQLiteDatabase;

class BatchStatement implements SqlAction {
    final DatabaseHelper owner;
    private final QueryDef column;
    private final String prefix;
    private final String columns;
    private final String fromPart;
    private final String wherePart;
    /**
     * The helper passes the statement start, table name, column clause and where clause in that
     * order, so the text reads like "update t set a = ?, b = ? where id = ?" or "insert into t (a,
     * b) values (?,?)".
     */
    BatchStatement(final DatabaseHelper owner, QueryDef column, String prefix, String columns, String fromPart, String wherePart) {
        this.owner = owner;
        this.column = column;
        this.prefix = prefix;
        this.columns = columns;
        this.fromPart = fromPart;
        this.wherePart = wherePart;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        // getBatchCount divides the value count by the column count. With 2 columns and 6 values
        // this gives 3 runs, and run i binds values 2i and 2i+1.
        for (int i = 0, count = SqlBuilder.getBatchCount(column); i < count; i++) {
            database.execSQL(prefix + columns + fromPart + wherePart, SqlBuilder.getBatchArgs(i, column));
        }
    }
}
