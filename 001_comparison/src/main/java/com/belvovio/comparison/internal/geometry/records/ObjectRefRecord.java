/*
 * Holds a target AnchorPoint, two long ids and a double length, filled by assigning the public
 * fields directly. copyFields copies all four into another instance and underlies copy, clone,
 * Clone and CloneTo. equals compares every field with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class ObjectRefRecord extends DataObject implements Cloneable
{
    /**
     * Starts null. copyFields shares this reference rather than copying the point, so a copy and
     * its source refer to the same AnchorPoint.
     */
    public AnchorPoint target;
    public long startId;
    public long endId;
    public double length;

    /**
     * Copies this into other; a null other throws NullPointerException.
     */
    public void copyFields(ObjectRefRecord other)
    {
        other.target = this.target;
        other.startId = this.startId;
        other.endId = this.endId;
        other.length = this.length;
    }

    public ObjectRefRecord copy()
    {
        ObjectRefRecord copy = new ObjectRefRecord();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(ObjectRefRecord other)
    {
        // target is compared by identity, so two records holding equal but separate AnchorPoint
        // objects are unequal. A NaN length also makes distinct records unequal.
        return other.target == this.target
                && other.startId == this.startId
                && other.endId == this.endId
                && other.length == this.length;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof ObjectRefRecord))
        {
            return false;
        }

        return this.fieldsEqual((ObjectRefRecord) o);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // A target of another type throws ClassCastException from this cast.
        ObjectRefRecord copy = (ObjectRefRecord) target;
        this.copyFields(copy);
    }
}
