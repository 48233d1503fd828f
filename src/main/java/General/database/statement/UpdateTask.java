package General.database.statement;

/** An update whose subclasses name getColumns(), writeValues() and filter(). */
public abstract class UpdateTask extends General.database.query.QueryDef {
    public UpdateTask() {
        super(3);
    }

    public abstract void writeValues();

    public abstract void filter();

    @Override
    protected void prepareValues() {
        writeValues();
    }

    @Override
    protected void prepareWhere() {
        filter();
    }
}
