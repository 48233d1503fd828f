/*
 * Runs a select built over a joined from clause and converts the cursor with the QueryDef's
 * fromCursor. The cursor and converted value are left on the SqlStatement fields, where
 * DatabaseHelper reads result after running it.
 */
package General.database;

import General.database.query.QueryDef;
import General.database.query.SqlStatement;

import android.database.sqlite.SQLiteDatabase;

class JoinQuery extends SqlStatement {
    final DatabaseHelper owner;
    private final String prefix;
    private final String columns;
    private final String fromPart;
    private final String wherePart;
    private final QueryDef column;

    JoinQuery(final DatabaseHelper owner, final String prefix, final String columns, final String fromPart, final String wherePart, final QueryDef column) {
        this.owner = owner;
        this.prefix = prefix;
        this.columns = columns;
        this.fromPart = fromPart;
        this.wherePart = wherePart;
        this.column = column;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        // getWhereArgs builds a String array for types 0 and 4, the only types this class is
        // created for, so the cast holds; with no valued conditions it is null and nothing is
        // bound.
        super.cursor = database.rawQuery(prefix + columns + fromPart + wherePart, (String[]) SqlBuilder.getWhereArgs(column));
        super.result = column.fromCursor(cursor);
    }
}
