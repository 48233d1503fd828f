/*
 * Base for mapped tables: a subclass supplies the table name, the ordered column definitions that
 * DatabaseHelper turns into a create statement, and the conversion from a cursor. It adds typed
 * cursor readers. The by-name readers look up the column index and fall back to a default on any
 * exception.
 */
package General.database;

import android.database.Cursor;

import java.util.ArrayList;

public abstract class TableEntity {
    public abstract String getTableName();

    /**
     * The order of this list is the column order in the created table, and the last definition
     * must end with a comma for the create text to close.
     */
    public abstract ArrayList<ColumnDef> getColumns();

    /**
     * A missing column or failed read yields 0 rather than an exception; the other by-name readers
     * do the same with "", false or 0.
     */
    public int getInt(Cursor cursor, String columnName) {
        int theValue = 0;

        try {
            theValue = this.getInt(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public int getInt(Cursor cursor, int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    public String getString(Cursor cursor, String columnName) {
        String theValue = "";

        try {
            theValue = this.getString(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public String getString(Cursor cursor, int columnIndex) {
        return cursor.getString(columnIndex);
    }

    public short getShort(Cursor cursor, String columnName) {
        short theValue = 0;

        try {
            theValue = this.getShort(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public short getShort(Cursor cursor, int columnIndex) {
        return cursor.getShort(columnIndex);
    }

    public boolean getBoolean(Cursor cursor, String columnName) {
        boolean theValue = false;

        try {
            theValue = this.getBoolean(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    /**
     * Booleans are stored as int columns, and only the value 1 reads as true; 2 or -1 read as
     * false.
     */
    public boolean getBoolean(Cursor cursor, int columnIndex) {
        return this.getInt(cursor, columnIndex) == 1;
    }

    public long getLong(Cursor cursor, String columnName) {
        long theValue = 0L;

        try {
            theValue = this.getLong(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public long getLong(Cursor cursor, int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    public float getFloat(Cursor cursor, String columnName) {
        float theValue = 0.0F;

        try {
            theValue = this.getFloat(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public float getFloat(Cursor cursor, int columnIndex) {
        return cursor.getFloat(columnIndex);
    }

    public double getDouble(Cursor cursor, String columnName) {
        double theValue = 0.0D;

        try {
            theValue = this.getDouble(cursor, cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            ;
        }

        return theValue;
    }

    public double getDouble(Cursor cursor, int columnIndex) {
        return cursor.getDouble(columnIndex);
    }

    /**
     * Called by DatabaseHelper's select statements with the cursor of the query; whatever it
     * returns becomes the result of executeStatement.
     */
    public abstract Object fromCursor(Cursor cursor);
}
