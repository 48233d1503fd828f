/*
 * Delete statement for ThreadDao that binds one condition, _id >= 0, so rows with an id of zero or
 * more match.
 */
package General.DownLoad.db;

import General.database.statement.DeleteStatement;

class PositiveIdQuery extends DeleteStatement {
    final /* synthetic */ ThreadDao owner;

    PositiveIdQuery(ThreadDao threadDao) {
        super();
        owner = threadDao;
    }

    @Override
    public void bindWhere() {
        addWhere("_id >= ", Integer.valueOf(0));
    }
}
