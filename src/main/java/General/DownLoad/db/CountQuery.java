/*
 * Query statement for ThreadDao that selects count(*) with no where condition and returns the
 * count as an Integer.
 */
package General.DownLoad.db;

import General.database.statement.QueryStatement;

import android.database.Cursor;

class CountQuery extends QueryStatement {
    final /* synthetic */ ThreadDao owner;

    CountQuery(ThreadDao threadDao) {
        super();
        owner = threadDao;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"count(*)"};
    }

    @Override
    public Object parse(Cursor cursor) {
        // Only the first row is read, and a null or empty cursor yields 0.
        if (cursor != null && cursor.moveToNext()) {
            return Integer.valueOf(cursor.getInt(0));
        }
        return Integer.valueOf(0);
    }

    @Override
    public void bindWhere() {
    }
}
