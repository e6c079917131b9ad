package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Represents a nested relationship between two DataTable objects. <br/>
 */
public class DataRelation {
    /**
     * Parent and child tables are taken from these keys, so getParentTable and getChildTable need
     * both keys set.
     */
    private DataKey parentKey;
    private DataKey childKey;
    private String relationName;
    /**
     * hashCode reads childColumnNames at every parent index, so the child array must be at least
     * as long as the parent array.
     */
    private String[] parentColumnNames;
    private String[] childColumnNames;
    private DataSet dataSet;

    /**
     * Gets the name used to retrieve a DataRelation from the relations collection.
     *
     * @return A case-sensitive string that represents the name of the DataRelation.
     */
    public String getRelationName() {
        return relationName;
    }

    /**
     * Gets the name of the parent table.
     *
     * @return The name of the parent table, or null if there is no parent table.
     */
    public String getParentTableName() {
        DataTable table = getParentTable();
        return table != null ? table.getTableName() : null;
    }

    /**
     * Gets the name of the child table.
     *
     * @return The name of the child table, or null if there is no child table.
     */
    public String getChildTableName() {
        DataTable table = getChildTable();
        return table != null ? table.getTableName() : null;
    }

    /**
     * Gets the parent table of the relation.
     *
     * @return The parent DataTable of the relation.
     */
    public DataTable getParentTable() {
        return getParentKey().getTable();
    }

    /**
     * Gets the child table of the relation.
     *
     * @return The child table of the relation.
     */
    public DataTable getChildTable() {
        return getChildKey().getTable();
    }

    /**
     * Gets the parent column names of this relation.
     *
     * @return The names of the parent table columns of the relation.
     */
    public String[] getParentColumnNames() {
        return parentColumnNames;
    }

    /**
     * Gets the child column names of this relation.
     *
     * @return The names of the child table columns of the relation.
     */
    public String[] getChildColumnNames() {
        return childColumnNames;
    }

    /**
     * Gets the child key of the relation.
     *
     * @return The DataKey of the child table.
     */
    public DataKey getChildKey() {
        return childKey;
    }

    /**
     * Gets the parent key of the relation.
     *
     * @return The DataKey of the parent table.
     */
    public DataKey getParentKey() {
        return parentKey;
    }

    /**
     * Gets the DataSet to which the relation belongs.
     *
     * @return The DataSet to which the relation belongs.
     */
    public DataSet getDataSet() {
        return dataSet;
    }

    @Override
    public int hashCode() {
        // Combines the relation name, both table names (a null name counts as 0) and each
        // parent/child column name pair. These are the values equals compares, so equal relations
        // hash equally.
        int hash = 31 + relationName.hashCode();
        hash = 31 * hash + (getParentTableName() != null ? getParentTableName().hashCode() : 0);
        hash = 31 * hash + (getChildTableName() != null ? getChildTableName().hashCode() : 0);

        for (int i = 0; i < parentColumnNames.length; i++) {
            hash = 31 * hash + parentColumnNames[i].hashCode();
            hash = 31 * hash + childColumnNames[i].hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DataRelation)) {
            return false;
        }

        DataRelation o = (DataRelation) obj;
        // The relation name and both table names must match exactly and case-sensitively.
        boolean equal = getRelationName().equals(o.getRelationName())
                && getParentTableName().equals(o.getParentTableName())
                && getChildTableName().equals((o.getChildTableName()));

        if (!equal) {
            return false;
        }

        if (getParentColumnNames().length != o.getParentColumnNames().length
                || getChildColumnNames().length != o.getChildColumnNames().length) {
            return false;
        }

        // Column names are compared position by position, so the same names in a different order
        // are not equal.
        for (int i = 0; i < getParentColumnNames().length; i++) {
            if (!getParentColumnNames()[i].equals(o.getParentColumnNames()[i])
                    || !getChildColumnNames()[i].equals(o.getChildColumnNames()[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Finds the rows whose pKey values match the row's cKey values. If every key value is null or
     * DBNull, the result is an empty array and the sort index is never read.
     */
    static DataRow[] findRelatedRows(DataKey pKey, DataKey cKey, DataRow row) {
        Object[] key = row.getKeyValues(cKey);
        if (isAllNull(key)) {
            return new DataRow[0];
        }

        // Needs an existing sort index on the pKey columns; see DataTable.findIndex.
        SortIndex sortIndex = pKey.getSortIndex();
        return sortIndex.find(key);
    }

    /**
     * A null array counts as all null, and so does an empty one.
     */
    private static boolean isAllNull(Object[] values) {
        if (values == null) {
            return true;
        }

        for (Object value : values) {
            if (!isNullOrDBNull(value)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isNullOrDBNull(Object value) {
        return value == null || DBNull.Value == value;
    }
}
