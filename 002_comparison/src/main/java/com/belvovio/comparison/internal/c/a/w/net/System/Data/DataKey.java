package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * A DataKey represents the columns defining a key for the purpose of row lookup.
 * DataKeys can be used to lookup the rows that satisfy a given key value.
 */
public class DataKey {
    /**
     * getTable and getSortIndex read columns[0], so an empty array throws.
     */
    private DataColumn[] columns;

    /**
     * Gets the values of the key columns in the given row.
     *
     * @param parentRow The row to read the values from.
     * @return The key values of the row.
     */
    public Object[] getKeyValues(DataRow parentRow) {
        // One value per key column, in key column order.
        Object[] keyValues = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            keyValues[i] = parentRow.get(columns[i]);
        }
        return keyValues;
    }

    public SortIndex getSortIndex() {
        SortColumn[] sortColumns = createSortKeys();
        // The table must already hold an index over these columns; otherwise findIndex throws
        // IllegalStateException.
        return columns[0].getTable().findIndex(sortColumns);
    }

    private SortColumn[] createSortKeys() {
        SortColumn[] sortKeys = new SortColumn[columns.length];
        for (int i = 0; i < columns.length; i++) {
            sortKeys[i] = new SortColumn(columns[i], false);
        }
        return sortKeys;
    }

    public DataTable getTable() {
        return columns[0].getTable();
    }
}
