/*
 * Builds and runs a delete for a table from the where clause and condition values that
 * DatabaseHelper prepared, binding those values when there are any. Without bound values it
 * attaches an "_id >= 0" condition so the statement always carries a bound argument.
 */
package General.database;

import General.database.query.QueryDef;
import General.database.query.SqlAction;

import android.database.sqlite.SQLiteDatabase;

class DeleteStatement implements SqlAction {
    final DatabaseHelper owner;
    private final QueryDef column;
    private final String tableName;
    private final String prefix;
    private final String whereText;
    /**
     * The helper passes the where clause before the statement start ("delete from ") and the table
     * name, so the text is prefix, table name, then where clause.
     */
    DeleteStatement(final DatabaseHelper owner, QueryDef column, String whereText, String prefix, String tableName) {
        this.owner = owner;
        this.column = column;
        this.tableName = tableName;
        this.prefix = prefix;
        this.whereText = whereText;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        Object[] values = (Object[]) SqlBuilder.getWhereArgs(column);
        if (values != null && values.length > 0) {
            database.execSQL(prefix + tableName + whereText, values);
        } else {
            // No bound condition values: add a catch-all ">= 0" condition
            values = new Object[]{Integer.valueOf(0)};
            // Existing where text is extended with "and"; otherwise a where clause is started on
            // the _id column.
            if (whereText != null && whereText.length() > 0) {
                database.execSQL(prefix + tableName + whereText + " and " + ColumnDef.EMPTY + " >= ? ", values);
            } else {
                database.execSQL(prefix + tableName + " where " + ColumnDef.EMPTY + " >= ? ", values);
            }
        }

    }
}
