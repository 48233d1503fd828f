package General.database.query;

/** A delete whose subclasses add their conditions in bindValues(). */
public abstract class ConditionQuery extends QueryDef {
    public ConditionQuery() {
        super(1);
    }

    public abstract void bindValues();

    @Override
    protected void prepareWhere() {
        bindValues();
    }

    public void addCondition(String column, Object value) {
        where(column, value);
    }
}
