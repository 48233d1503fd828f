/*
 * Creates, recreates and queries the SQLite tables of the entity classes a subclass lists.
 * executeStatement turns a QueryDef into text via SqlBuilder, picks a statement object by the
 * QueryDef type code (0 select, 4 join select, 1 delete, 2 insert, 3 update), and passes it to the
 * executor. Query results come back through the statement's result field. Problems with the input
 * are reported as toasts through the static appContext, which must be set before those paths run.
 */
package General.database;

import General.database.query.JoinQueryDef;
import General.database.query.QueryDef;
import General.database.query.SqlAction;
import General.database.query.SqlExecutor;
import General.database.query.SqlStatement;
import General.util.Logger;
import app.general.lib.res.Messages;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used only to show the toasts for empty table names, empty columns and invalid batch values.
     */
    public static volatile Context appContext = null;
    private SqlExecutor executor = new SqlExecutor();

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Each listed class becomes a table on create and is dropped on upgrade. Classes that are not
     * TableEntity subclasses are skipped.
     */
    public abstract ArrayList<Class> getEntityClasses();

    @Override
    public void onCreate(SQLiteDatabase database) {
        // For each entity the column fragments are concatenated in getColumns order. Replacing the
        // commas of the last fragment closes the list, e.g. "create table t (_id integer primary
        // key autoincrement, name  varchar(50)) ".
        ArrayList<Class> classes = this.getEntityClasses();
        if (classes != null && classes.size() > 0) {
            for (int i = 0; i < classes.size(); i++) {
                TableEntity entity = this.createEntity(classes.get(i));
                if (entity != null) {
                    String mSQL = "";
                    String tableName = entity.getTableName();
                    ArrayList<ColumnDef> columns = entity.getColumns();
                    String columnsSQL = "";
                    for (int j = 0; j < columns.size(); j++) {
                        if (j != (columns.size() - 1)) {
                            columnsSQL = columnsSQL + columns.get(j).getDefinition();
                        } else {
                            columnsSQL = columnsSQL + columns.get(j).getDefinition().replace(",", ")");
                        }
                    }
                    mSQL = "create table " + tableName + " (" + columnsSQL;
                    database.execSQL(mSQL);
                    Logger.logClass(DatabaseHelper.class, "mSQL:" + mSQL);
                }
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        ArrayList<Class> classes = this.getEntityClasses();
        if (classes != null && classes.size() > 0) {
            for (int i = 0; i < classes.size(); i++) {
                TableEntity entity = this.createEntity(classes.get(i));
                if (entity != null) {
                    database.execSQL("DROP TABLE IF EXISTS " + entity.getTableName());
                }
            }

            this.onCreate(database);
        }

    }

    /**
     * Returns null when the class is not a TableEntity or cannot be built through a public
     * no-argument constructor; the instantiation exception is only printed.
     */
    private TableEntity createEntity(Class clazz) {
        Object entity = null;
        if (TableEntity.class.isAssignableFrom(clazz)) {
            try {
                entity = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return (TableEntity) entity;
    }

    /**
     * The entity is used only for its table name. Selects return the value that the QueryDef's
     * fromCursor produced, deletes and batches return TRUE once handed to the executor, and a
     * missing table name, missing column clause or unusable batch values show a toast and return
     * null.
     */
    public Object executeStatement(TableEntity entity, QueryDef column) {
        Object result = null;
        String tableName = entity.getTableName();
        if (tableName != null && tableName.length() > 0) {
            String columnsPart = SqlBuilder.getColumnsPart(column);
            if (columnsPart != null && columnsPart.length() > 0) {
                String startPart = SqlBuilder.getStatementStart(column);
                String wherePart = SqlBuilder.getWhereClause(column);
                if (column.getType() == 0) {
                    String fromPart = " from " + tableName + " ";
                    SimpleQuery query = new SimpleQuery(this, startPart, columnsPart, fromPart, wherePart, column);
                    this.runStatement(query);
                    return query.result;
                }

                // For a join with table a, join table b and column id, the from part becomes "
                // from a  INNER JOIN b on a.id=b.id ". A join table that already contains " INNER
                // JOIN " is taken as the whole from clause, followed by the join column text when
                // that is non-null.
                if (column.getType() == 4) {
                    String fromPart = " from " + tableName + " ";
                    JoinQueryDef j = (JoinQueryDef) column;
                    if (j != null) {
                        String joinTable = j.getJoinTable();
                        String joinColumn = j.getJoinColumn();
                        if (joinTable != null && joinTable.indexOf(" INNER JOIN ") == -1) {
                            fromPart = " from " + tableName + "  INNER JOIN " + joinTable + " on " + tableName + "." + joinColumn + "=" + joinTable + "." + joinColumn + " ";
                        } else if (joinColumn != null) {
                            fromPart = " from " + joinTable + " " + joinColumn + " ";
                        } else {
                            fromPart = " from " + joinTable + " ";
                        }
                    }

                    JoinQuery query = new JoinQuery(this, startPart, columnsPart, fromPart, wherePart, column);
                    this.runStatement(query);
                    return query.result;
                }

                if (column.getType() != 3 && column.getType() != 2) {
                    if (column.getType() == 1) {
                        DeleteStatement action = new DeleteStatement(this, column, wherePart, startPart, tableName);
                        this.runAction(action);
                        return Boolean.valueOf(true);
                    }
                    return Boolean.valueOf(false);
                } else {
                    // Insert and update need a value count that is a positive multiple of the
                    // column count; otherwise nothing runs.
                    if (!SqlBuilder.hasBatchArgs(column)) {
                        Logger.showToastResource(appContext, Messages.invalidValues);
                        return null;
                    }

                    BatchStatement action1 = new BatchStatement(this, column, startPart, tableName, columnsPart, wherePart);
                    this.runAction(action1);
                    return Boolean.valueOf(true);
                }
            } else {
                Logger.showToastResource(appContext, Messages.emptyColumns);
                result = null;
            }
        } else {
            Logger.showToastResource(appContext, Messages.emptyTableName);
            result = null;
        }

        return result;
    }

    /**
     * Both run methods delegate to the shared executor and return its outcome.
     */
    public boolean runStatement(SqlStatement stment) {
      return this.executor.execute(stment, this);
    }

    public boolean runAction(SqlAction action) {
      return this.executor.execute(action, this);
    }
}
