package General.database.statement;

import android.database.Cursor;

/** A select whose subclasses name getColumns(), readResult() and add conditions in execute(). */
public abstract class Query extends General.database.query.QueryDef {
    public Query() {
        super(0);
    }

    public abstract Object readResult(Cursor cursor);

    public abstract void execute();

    @Override
    public Object fromCursor(Cursor cursor) {
        return readResult(cursor);
    }

    @Override
    protected void prepareWhere() {
        execute();
    }
}
