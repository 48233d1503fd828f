package General.database.statement;

/** An insert whose subclasses name getColumns() and writeValues(). */
public abstract class InsertTask extends General.database.query.QueryDef {
    public InsertTask() {
        super(2);
    }

    public abstract void writeValues();

    @Override
    protected void prepareValues() {
        writeValues();
    }
}
