/*
 * Selects every column of the region rows whose parent id equals a given value and turns the
 * cursor into a list of RegionMatch objects through the DAO's fromCursor mapping.
 * RegionDao.queryRegions passes it to the database helper's executeStatement.
 */
package General.Location.region;

import General.database.query.QueryTemplate;

import android.database.Cursor;

import java.util.ArrayList;

class ChildRegionQuery extends QueryTemplate {

    final RegionDao dao;
    private final int parentId;

    ChildRegionQuery(RegionDao dao, int parentId) {
        this.dao = dao;
        this.parentId = parentId;
    }

    @Override
    public String[] columns() {
        return new String[] { "*" };
    }

    @Override
    public Object readResult(Cursor cursor) {
        ArrayList<RegionMatch> regionMatches = new ArrayList<RegionMatch>();
        // The null check lets a missing cursor yield an empty list. Each moveToNext moves one row
        // until the rows run out, so the list keeps database order.
        while (cursor != null && cursor.moveToNext()) {
            RegionMatch regionMatch = (RegionMatch) dao.fromCursor(cursor);
            regionMatches.add(regionMatch);
        }
        return regionMatches;
    }

    @Override
    public void buildConditions() {

        // Restricts the query to the parentId given at construction.
        this.addCondition(dao.COLUMN_PARENT_ID, parentId);
       
    }

}
