/*
 * Pairs two DateTime values, a column range and a row range, and gives the pair value equality.
 * Both fields are final and are created by the instance itself. Constructors and copy only ever
 * write into them through DateTime.copyTo, so the fields never become objects passed in by a
 * caller. equals, hashCode and both clone methods build on copy and sameAs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.Base;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.layout5.base.system.ObjUtil;

class CellRange extends Base
{
    private final DateTime rowRange = new DateTime();
    private final DateTime colRange = new DateTime();

    public CellRange()
    {
    }

    /**
     * The column value comes first and the row value second.
     */
    public CellRange(DateTime colIn, DateTime rowIn)
    {
        this();
        colIn.copyTo(this.colRange);
        rowIn.copyTo(this.rowRange);
    }

    public CellRange copy()
    {
        CellRange result = new CellRange();
        copyFrom(result);
        return result;
    }

    // copies this range's values into the given instance
    public void copyFrom(CellRange c)
    {
        this.colRange.copyTo(c.colRange);
        this.rowRange.copyTo(c.rowRange);
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * colRange acts as the lower bound and rowRange as the upper bound, both inclusive, so a point
     * equal to either bound counts as contained.
     */
    public final boolean containsIn(DateTime point)
    {
        return DateTime.greaterOrEqual(point, this.getColRange()) && DateTime.lessOrEqual(point, this.rowRange);
    }

    public final boolean sameAs(CellRange c)
    {
        return getColRange().equals(c.getColRange().copy()) && getRowRange().equals(c.getRowRange().copy());
    }

    /**
     * Null and non-CellRange arguments give false; otherwise both parts are compared through
     * sameAs on a copy of the other range.
     */
    @Override
    public boolean equals(Object other)
    {
        if (ObjUtil.referenceEquals(null, other))
        {
            return false;
        }
        if (Iterables.isInstance(other, CellRange.class))
        {
            return sameAs(Iterables.castTo(other, CellRange.class).copy());
        }
        else
        {
            return false;
        }
    }

    public final DateTime getRowRange()
    {
        return rowRange;
    }

    public final DateTime getColRange()
    {
        return colRange;
    }

    /**
     * The column hash is multiplied by 397 before the XOR, so swapping the parts usually changes
     * the hash: hashes 1 and 2 give 397^2 = 399, while 2 and 1 give 794^1 = 795.
     */
    @Override
    public int hashCode()
    {
        return (getColRange().hashCode() * 397) ^ getRowRange().hashCode();
    }

    /**
     * Gives the same result as clone, a new CellRange filled by copy.
     */
    @Override
    public Object Clone()
    {
        return copy();
    }
}
