package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Represents the schema of a column in a DataTable. <br/>
 */
public class DataColumn {
    private String columnName;
    private DataTable table;
    private int ordinal;
    /**
     * Defaults are String data, maxLength -1 and nulls allowed.
     */
    private Class dataType = String.class;
    private int maxLength = -1;
    private boolean allowNull = true;

    /**
     * The column has no name, no table and ordinal -1.
     */
    public DataColumn() {
        this(null, null, -1);
    }

    DataColumn(String columnName, DataTable table, int ordinal) {
        this.columnName = columnName;
        this.table = table;
        this.ordinal = ordinal;
    }

    /**
     * Gets the name of the column.
     *
     * @return The name of the column.
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Gets the type of data stored in this column.
     *
     * @return The Class that represents the data type of this DataColumn object.
     */
    public Class getDataType() {
        return dataType;
    }

    /**
     * Gets the table to which the column belongs.
     *
     * @return The DataTable to which the column belongs, or null if the column is not part of any table.
     */
    public DataTable getTable() {
        return table;
    }

    /**
     * Compares by reference and ignores order. It returns true when both arrays are null, or when
     * they have the same length and every column in first is the same object as some column in
     * second. Example: {a, b} against {b, a} gives true.
     */
    public static boolean areColumnSetsTheSame(DataColumn[] first, DataColumn[] second) {
        if (first == null && second == null) {
            return true;
        } else if (first == null || second == null) {
            return false;
        }

        if (first.length != second.length) {
            return false;
        }

        for (DataColumn col : first) {
            boolean found = false;
            for (DataColumn other : second) {
                if (col == other) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a debug view of the column.
     *
     * @return Debug view
     */
    @Override
    public String toString() {
        // Example: column "Id" of table "Orders" prints as "Orders: Id(class java.lang.String)".
        // Without a table the prefix is left out.
        StringBuilder s = new StringBuilder();
        if (getTable() != null) {
            s.append(getTable().getTableName()).append(": ");
        }
        s.append(getColumnName());
        s.append("(").append(getDataType()).append(")");

        return s.toString();
    }
}
