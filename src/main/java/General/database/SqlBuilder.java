/*
 * Turns a QueryDef into pieces of SQL text and bound argument arrays. The pieces are a statement
 * keyword, a column clause, a where clause and argument arrays. For inserts and updates the flat
 * value list is split into rows of one value per column, and each row is followed by the condition
 * values.
 */
package General.database;

import General.database.query.Condition;
import General.database.query.QueryDef;

import java.util.ArrayList;

public class SqlBuilder {
    /**
     * Type codes map to keywords: 0 and 4 give "select ", 3 "update ", 2 "insert into ", 1 "delete
     * from ", and any other code a single space.
     */
    protected static String getStatementStart(QueryDef column) {
        return column.getType() != 0 && column.getType() != 4 ? (column.getType() == 3 ? "update " : (column.getType() == 2 ? "insert into " : (column.getType() == 1 ? "delete from " : " "))) : "select ";
    }

    /**
     * A delete gets a single space here, and any unknown type gets null, which DatabaseHelper
     * reports as empty columns.
     */
    protected static String getColumnsPart(QueryDef column) {
        return column.getType() != 0 && column.getType() != 4 ? (column.getType() == 3 ? setClause(column.getColumns()) : (column.getType() == 2 ? insertClause(column.getColumns()) : (column.getType() == 1 ? " " : null))) : joinColumns(column.getColumns());
    }

    /**
     * For {"a","b"} this gives "a, b ", and for null or no columns it gives " * ".
     */
    private static String joinColumns(String[] columns) {
        String columnsPart = "";
        if (columns != null && columns.length > 0) {
            for (int keyClause = 0; keyClause < columns.length; ++keyClause) {
                columnsPart = columnsPart + columns[keyClause];
                if (keyClause != columns.length - 1) {
                    columnsPart = columnsPart + ", ";
                } else {
                    columnsPart = columnsPart + " ";
                }
            }
        } else {
            columnsPart = " * ";
        }

        return columnsPart;
    }

    /**
     * For {"a","b"} this gives " set a = ?, b = ? ". With no columns it returns null.
     */
    private static String setClause(String[] columns) {
        String updateStat = null;
        if (columns != null && columns.length > 0) {
            updateStat = " set ";

            for (int ret = 0; ret < columns.length; ++ret) {
                updateStat = updateStat + columns[ret];
                if (ret != columns.length - 1) {
                    updateStat = updateStat + " = ?, ";
                } else {
                    updateStat = updateStat + " = ? ";
                }
            }
        }

        return updateStat;
    }

    /**
     * For {"a","b"} this gives " (a, b) values (?,?) ". With no columns it returns null.
     */
    private static String insertClause(String[] columns) {
        String insertStat = null;
        if (columns != null && columns.length > 0) {
            String columnList = " (";
            String placeholders = "";

            for (int i = 0; i < columns.length; ++i) {
                columnList = columnList + columns[i];
                if (i != columns.length - 1) {
                    columnList = columnList + ", ";
                    placeholders = placeholders + "?,";
                } else {
                    columnList = columnList + ") values (";
                    placeholders = placeholders + "?) ";
                }
            }

            insertStat = columnList + placeholders;
        }

        return insertStat;
    }

    /**
     * Clauses are joined by the connector of each condition after the first. For example, "x = ?"
     * and "y = ?" with connector " and " give " where x = ? and y = ?". No conditions give " ". A
     * suffix is appended after a space.
     */
    protected static String getWhereClause(QueryDef column) {
        ArrayList conditions = column.getConditions();
        String keyClause = " where ";
        Condition con;
        if (conditions != null && conditions.size() > 0) {
            for (int i = 0; i < conditions.size(); ++i) {
                con = (Condition) conditions.get(i);
                if (i != 0) {
                    keyClause = keyClause + con.getConnector();
                }

                keyClause = keyClause + con.getClause();
            }
        } else {
            keyClause = " ";
        }

        String suffix = column.getSuffix();
        if (suffix != null && suffix.length() > 0) {
            keyClause = keyClause + " " + suffix;
        }

        return keyClause;
    }

    /**
     * Only conditions reporting hasValue contribute, in list order, so they must line up with the
     * placeholders in the where text. Returns null when none have values.
     */
    protected static Object getWhereArgs(QueryDef column) {
        ArrayList conditions = column.getConditions();
        if (conditions != null && conditions.size() > 0) {
            ArrayList results = new ArrayList();
            Condition arr;
            for (int fields = 0; fields < conditions.size(); ++fields) {
                arr = (Condition) conditions.get(fields);
                if (arr.hasValue()) {
                    results.add(arr.getValue());
                }
            }

            if (results.size() > 0) {
                Object[] objectArgs;
                // Queries bind their arguments as strings
                if (column.getType() == 0 || column.getType() == 4) {
                    String[] stringArgs = new String[results.size()];

                    for (int i = 0; i < results.size(); ++i) {
                        stringArgs[i] = String.valueOf(results.get(i));
                    }

                    return stringArgs;
                }

                objectArgs = new Object[results.size()];

                for (int i = 0; i < results.size(); ++i) {
                    objectArgs[i] = results.get(i);
                }

                return objectArgs;
            }
        }

        return null;
    }

    protected static Object[] getArgs(QueryDef column) {
        return getBatchArgs(0, column);
    }

    /**
     * Returns one row of column values followed by the condition values, or null when the values
     * do not split evenly into rows.
     */
    protected static Object[] getBatchArgs(int startIndex, QueryDef column) {
        if (!hasBatchArgs(column)) {
            return null;
        } else {
            Object[] wArgs = (Object[]) getWhereArgs(column);
            String[] fields = column.getColumns();
            int j;
            Object[] arr;
            if (wArgs != null && wArgs.length > 0) {
                arr = new Object[fields.length + wArgs.length];
            } else {
                arr = new Object[fields.length];
            }

            ArrayList arrayList = column.getValues();
            // With columns {a,b}, values [1,2,3,4] and startIndex 1, indexes 2 and 3 are copied,
            // giving [3,4] plus any condition values.
            int start = startIndex * fields.length;
            j = 0;

            for (int i = start; i < arrayList.size() && i < (startIndex + 1) * fields.length; ++i) {
                arr[j] = arrayList.get(i);
                ++j;
            }

            if (wArgs != null && wArgs.length > 0) {
                for (int k = 0; k < wArgs.length; ++k) {
                    arr[j] = wArgs[k];
                    ++j;
                }
            }

            return arr;
        }
    }

    /**
     * True only when both lists are non-empty and the value count is an exact multiple of the
     * column count; 5 values over 2 columns fail.
     */
    protected static boolean hasBatchArgs(QueryDef column) {
        ArrayList values = column.getValues();
        String[] cols = column.getColumns();
        return values != null && cols != null && values.size() > 0 && cols.length > 0 && values.size() % cols.length == 0;
    }

    /**
     * Applies the same check as hasBatchArgs and returns 0 when it fails, otherwise the number of
     * rows, e.g. 6 values over 3 columns gives 2.
     */
    protected static int getBatchCount(QueryDef column) {
        ArrayList values = column.getValues();
        String[] cols = column.getColumns();
        return values != null && cols != null && values.size() > 0 && cols.length > 0 && values.size() % cols.length == 0 ? values.size() / cols.length : 0;
    }
}
