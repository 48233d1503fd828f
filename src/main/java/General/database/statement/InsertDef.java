package General.database.statement;

/** An insert whose subclasses name getColumnNames() and bindValues(). */
public abstract class InsertDef extends General.database.query.QueryDef {
    public InsertDef() {
        super(2);
    }

    public abstract String[] getColumnNames();

    public abstract void bindValues();

    @Override
    public String[] getColumns() {
        return getColumnNames();
    }

    @Override
    protected void prepareValues() {
        bindValues();
    }
}
