/*
 * Deletes the mark rows whose type and sid both equal the given values.
 */
package ground.tie.store;

import General.database.query.ConditionQuery;

class MarkDeleteQuery extends ConditionQuery {
    final MarkTable owner;
    private final String type;
    private final int sid;

	/**
	 * Takes type before sid, the reverse of the MarkExistsQuery constructor.
	 */
	MarkDeleteQuery(MarkTable owner, String type,int sid) {
		this.owner = owner;
		this.type = type;
		this.sid = sid;
	}

	@Override
	public void bindValues() {
		addCondition("type = ",type);
		addCondition("sid = ",sid);
	}

}
