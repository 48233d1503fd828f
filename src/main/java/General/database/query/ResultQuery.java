package General.database.query;

import android.database.Cursor;

/** A select whose subclasses read the cursor in isAbsent() and add conditions in bindValues(). */
public abstract class ResultQuery extends QueryDef {
    public ResultQuery() {
        super(0);
    }

    public abstract Object isAbsent(Cursor cursor);

    public abstract void bindValues();

    @Override
    public Object fromCursor(Cursor cursor) {
        return isAbsent(cursor);
    }

    @Override
    protected void prepareWhere() {
        bindValues();
    }

    public void addSelection(String column, Object value) {
        where(column, value);
    }
}
