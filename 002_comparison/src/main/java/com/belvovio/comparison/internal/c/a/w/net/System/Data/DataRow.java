package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import com.belvovio.comparison.internal.c.a.w.internal.CssClassNameUtils;

import java.util.ArrayList;

/**
 * Represents a row of data in a DataTable. <br/>
 */
public class DataRow {
    private DataTable table;
    /**
     * Can fall behind the table's column count; syncWithColumns resizes it before each indexed
     * read.
     */
    private Object[] values;
    private int rowState;
    private int rowVersion;

    /**
     * Gets the data stored in the column specified by index.
     *
     * @param index The zero-based index of the column containing the data to find.
     * @return The value of the column, or null if the index is out of range.
     */
    public Object get(int index) {
        // An out-of-range index returns null instead of throwing.
        return getValue(index);
    }

    /**
     * Gets the data stored in the column specified by name.
     *
     * @param columnName The DataColumn.Name A string that contains the name of the DataColumn to find.
     * @return The value of the column, or null if the column is not found.
     */
    public Object get(String columnName) {
        // An unknown name gives index -1, which getValue turns into null.
        return getValue(table.getColumns().indexOf(columnName));
    }

    /**
     * Gets the data stored in the column specified by DataColumn.
     *
     * @param column The DataColumn from which to retrieve the value.
     * @return The value of the column, or null if the column is not found.
     */
    public Object get(DataColumn column) {
        return getValue(table.getColumns().indexOf(column));
    }

    /**
     * Gets the table to which this row belongs.
     *
     * @return The DataTable of this row.
     */
    public DataTable getTable() {
        return table;
    }

    /**
     * Gets the child rows of this DataRow using the specified DataRelation.
     *
     * @param relation The DataRelation to use.
     * @return An array of DataRow objects.
     */
    public DataRow[] getChildRows(DataRelation relation) {
        // A row whose table has no DataSet has no child rows.
        if (table.getDataSet() == null) {
            return new DataRow[0];
        }

        // The parent table is matched by name ignoring case, not by identity.
        if (!relation.getParentTable().getTableName().equalsIgnoreCase(table.getTableName())) {
            return new DataRow[0];
        }

        String[] parentCols = relation.getParentColumnNames();
        String[] childCols = relation.getChildColumnNames();
        // Both name lists must exist and pair one to one; otherwise no rows match.
        if (parentCols == null || childCols == null || parentCols.length != childCols.length) {
            return new DataRow[0];
        }

        Object[] parentValues = new Object[parentCols.length];
        for (int i = 0; i < parentCols.length; i++) {
            parentValues[i] = this.get(parentCols[i]);
        }

        // The child table is looked up by name in this row's DataSet.
        DataTable table = this.table.getDataSet().getTables().get(relation.getChildTable().getTableName());
        ArrayList<DataRow> rows = new ArrayList<DataRow>();

        for (int i = 0; i < table.getRows().getCount(); i++) {
            DataRow row = table.getRows().get(i);
            boolean found = false;
            // A row matches only when every child column equals the parent value at the same
            // position. A null parent value matches nothing. DBNull.Value is a single instance, so
            // it matches DBNull.Value. With zero columns, found stays false and no rows match.
            for (int j = 0; j < childCols.length; j++) {
                Object parentValue = parentValues[j];
                Object childValue = row.get(childCols[j]);
                if (parentValue == null || !parentValue.equals(childValue)) {
                    found = false;
                    break;
                } else {
                    found = true;
                }
            }

            if (found) {
                rows.add(row);
            }
        }

        return rows.toArray(new DataRow[rows.size()]);
    }

    /**
     * Gets the parent rows of a DataRow using the specified DataRelation.
     *
     * @param relation The DataRelation to use.
     * @return The parent rows of this row.
     */
    public DataRow[] getParentRows(DataRelation relation) {
        // Unlike getChildRows, this throws when the relation belongs to another DataSet or this
        // table is not the relation's child table.
        if (table.getDataSet() == null) {
            return new DataRow[0];
        }

        if (relation.getDataSet() != this.table.getDataSet()) {
            throw new IllegalStateException("Row not in the DataSet");
        }

        if (relation.getChildKey().getTable() != this.table) {
            throw new IllegalStateException(CssClassNameUtils.format("Table {0} is not the child table in the relation {1}",
                    table.getTableName(), relation.getRelationName()));
        }

        // Uses the parent key's sort index instead of scanning rows.
        DataRow[] result = DataRelation.findRelatedRows(relation.getParentKey(), relation.getChildKey(), this);
        return result;
    }

    /**
     * Gets the current state of the row.
     *
     * @return One of the DataRowState values.
     */
    public int getRowState() {
        return rowState;
    }

    /**
     * Gets the row's version.
     *
     * @return The row version.
     */
    final int getRowVersion() {
        return rowVersion;
    }

    private Object getValue(int columnIndex) {
        if (!isValidIndex(columnIndex)) {
            return null;
        }

        return values[columnIndex];
    }

    private boolean isValidIndex(int columnIndex) {
        syncWithColumns();
        if (values == null || columnIndex < 0 || columnIndex >= values.length) {
            return false;
        }

        return true;
    }

    public Object[] getKeyValues(DataKey key) {
        if (key == null) {
            return null;
        }

        return key.getKeyValues(this);
    }

    /**
     * Resizes values to the current column count. Leading values are kept, extra ones are dropped
     * and new slots get DBNull.Value. Example: 2 values with 4 columns gives [v0, v1, DBNull,
     * DBNull].
     */
    private void syncWithColumns() {
        // Without a table, columns or storage, there is nothing to resize.
        if (table == null || table.getColumns() == null || values == null) {
            return;
        }

        int columnCount = table.getColumns().getCount();
        if (values.length == columnCount) {
            return;
        }

        // Alloc new storage
        Object[] oldValues = new Object[values.length];
        System.arraycopy(values, 0, oldValues, 0, values.length);
        values = new Object[columnCount];

        // Copy old values to new storage
        int lengthToCopy = Math.min(oldValues.length, values.length);
        System.arraycopy(oldValues, 0, values, 0, lengthToCopy);

        // Initialize the remainder of values to DBNull.Value
        for (int k = lengthToCopy; k < values.length; k++) {
            values[k] = DBNull.Value;
        }
    }

    @Override
    public String toString() {
        // Prints each stored value followed by "; ". Example: "T: 1; x; ".
        StringBuilder s = new StringBuilder(getTable().getTableName());
        s.append(": ");
        for (Object o : values) {
            s.append(o).append("; ");
        }

        return s.toString();
    }
}
