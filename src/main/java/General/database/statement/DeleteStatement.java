package General.database.statement;

/** A delete whose subclasses add their conditions in bindWhere() with addWhere(). */
public abstract class DeleteStatement extends General.database.query.QueryDef {
    public DeleteStatement() {
        super(1);
    }

    public abstract void bindWhere();

    @Override
    protected void prepareWhere() {
        bindWhere();
    }

    public void addWhere(String column, Object value) {
        where(column, value);
    }
}
