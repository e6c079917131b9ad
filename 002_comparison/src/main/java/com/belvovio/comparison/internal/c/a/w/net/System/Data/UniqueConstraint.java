/*
 * Describes a unique constraint by its column array, with equality and hashing over that array.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public class UniqueConstraint extends Constraint
{
    private DataColumn[] columns;

    @Override
    public int hashCode()
    {
        int hash = 0;
        hash = 0x2a;
        if (getColumns().length > 0)
            hash ^= getColumns()[0].hashCode();
        for (int i = 1; i < getColumns().length; i++)
        {
            hash ^= getColumns()[1].hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object key2)
    {
        UniqueConstraint key = key2 instanceof UniqueConstraint ? (UniqueConstraint) key2 : null;

        if (key == null)
        {
            return false;
        }
        // Two unique constraints are equal when DataColumn.areColumnSetsTheSame accepts their
        // column arrays; null or another type gives false.
        return DataColumn.areColumnSetsTheSame(key.getColumns(), getColumns());
    }

    public DataColumn[] getColumns()
    {
        return columns;
    }
}
