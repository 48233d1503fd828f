package General.database.query;

/**
 * A select over the entity's table joined with another on one column of the same name.
 */
public abstract class JoinQueryDef extends QueryDef {
    protected JoinQueryDef() {
        super(4);
    }

    public abstract String getJoinTable();

    public abstract String getJoinColumn();
}
