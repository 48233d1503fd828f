/*
 * Selects every column of the region row whose region_id matches a given id. It returns that row
 * as a single RegionMatch and reads only the first row of the cursor.
 */
package General.Location.region;

import General.database.query.QueryTemplate;

import android.database.Cursor;

class RegionIdQuery extends QueryTemplate {

    final RegionDao dao;
    private final int id;

    RegionIdQuery(RegionDao dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public String[] columns() {
        return new String[] { "*" };
    }

    @Override
    public Object readResult(Cursor cursor) {

        RegionMatch regionMatch = null;
        if (cursor != null && cursor.moveToNext()) {
            regionMatch = (RegionMatch) dao.fromCursor(cursor);
        }
        // A null cursor or no rows still yields a new RegionMatch with default fields, so
        // readResult never returns null.
        if (regionMatch == null) {
        	regionMatch = new RegionMatch();
        }
        return regionMatch;
    }

    @Override
    public void buildConditions() {
        this.addCondition(dao.COLUMN_REGION_ID, id);
       
    }

}
