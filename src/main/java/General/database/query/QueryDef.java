package General.database.query;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * One statement for DatabaseHelper: its type (0 select, 1 delete, 2 insert, 3 update, 4 join),
 * columns, where conditions and values. The conditions and values are filled once, on first
 * read, by the hooks the named subclasses map to their own methods.
 */
public abstract class QueryDef {
    private final int type;
    private final ArrayList<Condition> conditions = new ArrayList<Condition>();
    private final ArrayList<Object> values = new ArrayList<Object>();
    private boolean conditionsBuilt;
    private boolean valuesBound;

    protected QueryDef(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String[] getColumns() {
        return null;
    }

    public Object fromCursor(Cursor cursor) {
        return null;
    }

    public String getSuffix() {
        return null;
    }

    public ArrayList<Condition> getConditions() {
        if (!conditionsBuilt) {
            conditionsBuilt = true;
            prepareWhere();
        }
        return conditions;
    }

    public ArrayList<Object> getValues() {
        if (!valuesBound) {
            valuesBound = true;
            prepareValues();
        }
        return values;
    }

    /** Hook: adds the where conditions. */
    protected void prepareWhere() {
    }

    /** Hook: adds the values, column by column, row after row. */
    protected void prepareValues() {
    }

    /** Adds "column = ?" (or the column's own operator, as in "_id >= ") joined with and. */
    public void where(String column, Object value) {
        conditions.add(new Condition(" and ", column, value));
    }

    public void orWhere(String column, Object value) {
        conditions.add(new Condition(" or ", column, value));
    }

    public void addValue(Object value) {
        values.add(value);
    }
}
