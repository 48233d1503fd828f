package General.database.statement;

/** A delete whose subclasses add their conditions in execute(). */
public abstract class ExecTask extends General.database.query.QueryDef {
    public ExecTask() {
        super(1);
    }

    public abstract void execute();

    @Override
    protected void prepareWhere() {
        execute();
    }
}
