package General.database.query;

import data.green.db.DbWriteOperation;

/**
 * A write run by SqlExecutor in its own transaction: the same contract as DbWriteOperation.
 */
public interface SqlAction extends DbWriteOperation {
}
