/*
 * One table of data, named and optionally owned by a DataSet. Its rows, columns, constraints and
 * index cache are each built with this table as their owner. DataKey calls findIndex to turn sort
 * keys into columns and fetch a matching index from the cache. A missing index raises an error; no
 * index is built here.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents one table of in-memory data. <br/>
 */
public class DataTable implements DataTableEventListener {
    private String tableName;
    private DataSet dataSet;

    private final DataRowCollection rows = new DataRowCollection(this);
    private final DataColumnCollection columns = new DataColumnCollection(this);
    private final ConstraintCollection constraints = new ConstraintCollection(this);
    private final DataIndexCache indexCache = new DataIndexCache(this);

    private String namespace = "";

    private boolean caseSensitive = true;

    private final List<DataTableEventListener> eventListeners = new ArrayList<DataTableEventListener>();
    private final Set<DataRow> rowSet = new HashSet<DataRow>();

    public String getTableName() {
        return tableName;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public DataRowCollection getRows() {
        return rows;
    }

    public DataColumnCollection getColumns() {
        return columns;
    }

    /**
     * Removes a given DataEvent listener.
     *
     * @param listener The listener to remove.
     */
    public void removeEventListener(DataEventListener listener) {
        // List.remove matches by equals and drops only the first match, so a listener added twice
        // stays registered once.
        if (eventListeners.contains(listener)) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Each key's column is taken in the same order as the keys, so the cache is queried with
     * columns in that order; keys (A, B) become columns [A, B].
     */
    final SortIndex findIndex(SortColumn[] keys) {
        DataColumn[] cols = new DataColumn[keys.length];
        for (int i = 0; i < keys.length; i++) {
            cols[i] = keys[i].getColumn();
        }

        SortIndex index;
        DataTable table = this;
        // Throws IllegalStateException when the cache has no index for these columns, instead of
        // returning null.
        if ((index = table.indexCache.getIndex(cols)) == null) {
            throw new IllegalStateException("Index not found");
        }

        return index;
    }
}
