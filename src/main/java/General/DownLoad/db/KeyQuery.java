/*
 * Delete statement for ThreadDao whose only condition is that the key column equals the key passed
 * to the constructor.
 */
package General.DownLoad.db;

import General.database.statement.DeleteStatement;

class KeyQuery extends DeleteStatement {
    private final String key;
    final /* synthetic */ ThreadDao owner;

    KeyQuery(ThreadDao threadDao, String key) {
        super();
        owner = threadDao;
        this.key = key;
    }

    @Override
    public void bindWhere() {
        addWhere("key = ", this.key);
    }
}
