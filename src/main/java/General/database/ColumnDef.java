/*
 * Describes one table column by name, Java type and length, and renders its fragment for the
 * create-table text that DatabaseHelper.onCreate assembles. Each matched fragment ends with ", "
 * so fragments can be concatenated, and the caller turns the last comma into the closing
 * parenthesis.
 */
package General.database;

public class ColumnDef {
    /**
     * A column with this name always renders as the autoincrementing integer primary key, whatever
     * type it was given.
     */
    public static final String EMPTY = "_id";
    private Class type;
    private String name;
    private int length;

    public ColumnDef() {
        this(EMPTY, Integer.class);
    }

    /**
     * String columns made through this constructor get length 50, which becomes the varchar size.
     */
    public ColumnDef(String name, Class type) {
        this(name, type, 0);
        if (type == String.class) {
            this.length = 50;
        }

    }

    public ColumnDef(String name, int length) {
        this(name, String.class, length);
    }

    private ColumnDef(String name, Class type, int length) {
        this.type = type;
        this.length = length;
        this.name = name;
        if (name != null && name.length() <= 0) {
            ;
        }

    }

    /**
     * Float, Double and Long map to INTEGER, while the smaller integer types and booleans map to
     * int. A type matching no branch renders as the bare name with no trailing comma, so as a last
     * column it leaves the table's parenthesis unclosed.
     */
    public String getDefinition() {
        String def = "";
        if (this.name.equals(EMPTY)) {
            def = " integer primary key autoincrement, ";
        } else if (this.type == Integer.TYPE || this.type == Short.TYPE || this.type == Integer.class || this.type == Short.class || this.type == Boolean.TYPE || this.type == Boolean.class) {
            def = " int, ";
        } else if (this.type == Float.TYPE || this.type == Float.class || this.type == Double.TYPE || this.type == Double.class || this.type == Long.TYPE || this.type == Long.class) {
            def = " INTEGER, ";
        } else if (this.type == Character.TYPE || this.type == String.class) {
            def = "  varchar(" + this.length + "), ";
        }

        return this.name + def;
    }
}
