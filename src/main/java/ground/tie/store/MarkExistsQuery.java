/*
 * Looks up the sid column of mark rows that match both sid and type, and reports whether none was
 * found.
 */
package ground.tie.store;

import android.database.Cursor;

import General.database.query.ResultQuery;

class MarkExistsQuery extends ResultQuery {
    final MarkTable owner;
    private final String type;
    private final int sid;

	MarkExistsQuery(MarkTable owner, int sid, String type) {
		this.owner = owner;
		this.sid = sid;
		this.type = type;
	}

	@Override
	public String[] getColumns() {
		return new String[] { "sid" };
	}

	@Override
	public Object isAbsent(Cursor cursor) {
		// Returns true for a null cursor or one with no first row, which is why markExists treats
		// true as absent.
		if(cursor == null || !cursor.moveToNext()) return true;
		return false;
	}

	@Override
	public void bindValues() {
		addSelection("sid", sid);
		addSelection("type", type);
	}
}
