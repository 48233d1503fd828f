/*
 * Update statement for ThreadDao that writes one thread's position, restricted by the given key
 * and by that thread's threadId.
 */
package General.DownLoad.db;

import General.DownLoad.model.ThreadInfo;
import General.database.statement.UpdateStatement;

class ThreadPositionQuery2 extends UpdateStatement {
    private final String key;
    private final ThreadInfo thread;
    final /* synthetic */ ThreadDao owner;

    ThreadPositionQuery2(ThreadDao threadDao, ThreadInfo thread, String key) {
        super();
        owner = threadDao;
        this.thread = thread;
        this.key = key;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"position"};
    }

    @Override
    public void bindValues() {
        // The single value pairs with the single column named in getColumns.
        addValue(Long.valueOf(this.thread.position));
    }

    @Override
    public void bindWhere() {
        // Both the key and the thread's threadId are bound as conditions.
        addWhere("key", this.key);
        addWhere("threadid", Integer.valueOf(this.thread.threadId));
    }
}
