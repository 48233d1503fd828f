package General.database.statement;

/** An update whose subclasses name getColumnNames(), bindValues() and buildWhere(). */
public abstract class UpdateDef extends General.database.query.QueryDef {
    public UpdateDef() {
        super(3);
    }

    public abstract String[] getColumnNames();

    public abstract void bindValues();

    public abstract void buildWhere();

    @Override
    public String[] getColumns() {
        return getColumnNames();
    }

    @Override
    protected void prepareValues() {
        bindValues();
    }

    @Override
    protected void prepareWhere() {
        buildWhere();
    }
}
