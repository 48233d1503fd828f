package General.database.statement;

/** An update whose subclasses name getColumns(), bindValues() and bindWhere(). */
public abstract class UpdateStatement extends General.database.query.QueryDef {
    public UpdateStatement() {
        super(3);
    }

    public abstract void bindValues();

    public abstract void bindWhere();

    @Override
    protected void prepareValues() {
        bindValues();
    }

    @Override
    protected void prepareWhere() {
        bindWhere();
    }

    public void addWhere(String column, Object value) {
        where(column, value);
    }
}
