package General.database.query;

import android.database.Cursor;

/** A select whose subclasses name columns(), readResult() and buildConditions(). */
public abstract class QueryTemplate extends QueryDef {
    public QueryTemplate() {
        super(0);
    }

    public abstract String[] columns();

    public abstract Object readResult(Cursor cursor);

    public abstract void buildConditions();

    @Override
    public String[] getColumns() {
        return columns();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readResult(cursor);
    }

    @Override
    protected void prepareWhere() {
        buildConditions();
    }

    public void addCondition(String column, Object value) {
        where(column, value);
    }
}
