/*
 * Describes a foreign key constraint by its own columns and its related columns, and defines
 * equality and hashing over those two column arrays.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public class ForeignKeyConstraint extends Constraint
{
    private DataColumn[] columns;
    private DataColumn[] relatedColumns;

    @Override
    public int hashCode()
    {

        // Each half starts from its own constant and XORs in column hash codes, and the two halves
        // are joined by XOR.
        int hash1 = 0;

        hash1 = 0x20;
        if (getColumns().length > 0)
        {
            hash1 ^= getColumns()[0].hashCode();
        }
        for (int i = 1; i < getColumns().length; i++)
            hash1 ^= getColumns()[1].hashCode();
        int hash2 = 0;

        hash2 = 0x58;
        if (getRelatedColumns().length > 0)
        {
            hash2 ^= getColumns()[0].hashCode();
        }
        for (int i = 1; i < getRelatedColumns().length; i++)
        {
            hash2 ^= getRelatedColumns()[1].hashCode();
        }

        return hash1 ^ hash2;
    }


    /**
     * Equal only to another ForeignKeyConstraint whose related columns and own columns both match
     * by DataColumn.areColumnSetsTheSame; null or any other type gives false.
     */
    @Override
    public boolean equals(Object key)
    {
        ForeignKeyConstraint key2 = key instanceof ForeignKeyConstraint ? (ForeignKeyConstraint) key : null;
        if (key2 == null)
        {
            return false;
        }
        if (!DataColumn.areColumnSetsTheSame(getRelatedColumns(), key2.getRelatedColumns()))
        {
            return false;
        }
        if (!DataColumn.areColumnSetsTheSame(getColumns(), key2.getColumns()))
        {
            return false;
        }
        return true;
    }

    public DataColumn[] getColumns()
    {
        return columns;
    }

    public DataColumn[] getRelatedColumns()
    {
        return relatedColumns;
    }
}
