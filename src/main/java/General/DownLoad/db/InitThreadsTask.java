/*
 * Inserts the thread rows of one download, each holding the file key, the thread id and the
 * thread's position.
 */
package General.DownLoad.db;

import General.DownLoad.model.ThreadInfo;
import General.database.statement.InsertDef;

import java.util.ArrayList;

/**
 * 初始化线程
 */
class InitThreadsTask extends InsertDef {    final ThreadDao owner;
private final ArrayList threads;
private final String key;

InitThreadsTask(ThreadDao owner, ArrayList threads, String key) {
    this.owner = owner;
    this.threads = threads;
    this.key = key;
}@Override
public String[] getColumnNames() {
    return new String[] { ThreadDao.KEY_COL, ThreadDao.THREAD_ID_COL, ThreadDao.POSITION_COL};
}@Override
public void bindValues() {
		// Values are appended in groups of three matching getColumnNames: two threads give key,
		// id, position, key, id, position. An empty list adds nothing.
		for (int i = 0; i < threads.size(); i++) {
			addValue(key);
			addValue(((ThreadInfo) threads.get(i)).threadId);
			addValue(((ThreadInfo) threads.get(i)).position);
		}
}
}
