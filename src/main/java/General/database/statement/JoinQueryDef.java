package General.database.statement;

import android.database.Cursor;

/** A join whose subclasses name getColumnNames(), parseResult(), buildWhere() and getJoinKey(). */
public abstract class JoinQueryDef extends General.database.query.JoinQueryDef {
    public abstract String[] getColumnNames();

    public abstract Object parseResult(Cursor cursor);

    public abstract void buildWhere();

    public abstract String getJoinKey();

    @Override
    public String[] getColumns() {
        return getColumnNames();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return parseResult(cursor);
    }

    @Override
    protected void prepareWhere() {
        buildWhere();
    }

    @Override
    public String getJoinColumn() {
        return getJoinKey();
    }
}
