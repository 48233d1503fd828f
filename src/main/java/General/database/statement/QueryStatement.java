package General.database.statement;

import android.database.Cursor;

/** A select whose subclasses name getColumns(), parse() and bindWhere(). */
public abstract class QueryStatement extends General.database.query.QueryDef {
    public QueryStatement() {
        super(0);
    }

    public abstract Object parse(Cursor cursor);

    public abstract void bindWhere();

    @Override
    public Object fromCursor(Cursor cursor) {
        return parse(cursor);
    }

    @Override
    protected void prepareWhere() {
        bindWhere();
    }
}
