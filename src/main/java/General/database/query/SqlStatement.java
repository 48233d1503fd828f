package General.database.query;

import data.green.db.DbOperation;

/**
 * A read run by SqlExecutor: the same contract as DbOperation (cursor closed by the executor).
 */
public abstract class SqlStatement extends DbOperation {
}
