package General.database.query;

/**
 * One where term bound to a value; a column written with its operator ("_id >= ") keeps it,
 * a bare column gets "= ?".
 */
public class Condition {
    private final String connector;
    private final String column;
    private final Object value;

    public Condition(String connector, String column, Object value) {
        this.connector = connector;
        this.column = column;
        this.value = value;
    }

    public String getConnector() {
        return connector;
    }

    public String getClause() {
        return column.matches(".*[=<>]\\s*") ? column + " ? " : column + " = ? ";
    }

    public boolean hasValue() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }
}
