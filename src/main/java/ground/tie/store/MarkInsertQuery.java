/*
 * Inserts one mark row built from a Record: message as type, code as sid and time as date.
 */
package ground.tie.store;

import ground.tie.model.Record;

import General.database.query.WriteQuery;

class MarkInsertQuery extends WriteQuery {
    final MarkTable owner;
    private final Record item;

	MarkInsertQuery(MarkTable owner, Record item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public String[] getColumns() {
		return new String[] { "type", "sid",
				"date" };
	}

	@Override
	public void bindValues() {
		// Values are bound in the order getColumns lists them, so the two must change together.
		addValue(item.message);
		addValue(item.code);
		addValue(item.time);
	}
}
