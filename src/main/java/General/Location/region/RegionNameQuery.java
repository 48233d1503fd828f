/*
 * Selects every column of the region rows whose region_name equals the given name. It returns the
 * first of them as a RegionMatch, and later rows are ignored.
 */
package General.Location.region;

import General.database.query.QueryTemplate;

import android.database.Cursor;

class RegionNameQuery extends QueryTemplate {

    final RegionDao dao;
    private final String name;

    RegionNameQuery(RegionDao dao, String name) {
        this.dao = dao;
        this.name = name;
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
        // With no matching row or no cursor, a blank RegionMatch is returned instead of null.
        // Callers must inspect its fields to tell a miss from a hit.
        if (regionMatch == null) {
        	regionMatch = new RegionMatch();
        }
        return regionMatch;
    }

    @Override
    public void buildConditions() {
        this.addCondition(dao.COLUMN_REGION_NAME, name);
       
    }

}
