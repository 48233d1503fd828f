package General.database.query;

/** An insert whose subclasses add their values in bindValues(). */
public abstract class WriteQuery extends QueryDef {
    public WriteQuery() {
        super(2);
    }

    public abstract void bindValues();

    @Override
    protected void prepareValues() {
        bindValues();
    }
}
