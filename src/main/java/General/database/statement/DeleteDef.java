package General.database.statement;

/** A delete whose subclasses add their conditions in buildWhere(). */
public abstract class DeleteDef extends General.database.query.QueryDef {
    public DeleteDef() {
        super(1);
    }

    public abstract void buildWhere();

    @Override
    protected void prepareWhere() {
        buildWhere();
    }
}
