package General.database.statement;

import android.database.Cursor;

/** A select whose subclasses name getColumnNames(), parseResult() and buildWhere(). */
public abstract class QueryDef extends General.database.query.QueryDef {
    public QueryDef() {
        super(0);
    }

    public abstract String[] getColumnNames();

    public abstract Object parseResult(Cursor cursor);

    public abstract void buildWhere();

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
}
