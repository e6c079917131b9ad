/*
 * Holds a plain set of placement values: row and column start and end bounds, a left and top
 * position, and a scale and skew factor for each axis. It has no stream reader, so its fields are
 * set directly by callers. Copying moves every field one by one, and equality compares all ten
 * with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;

public class ChartTransform extends DataObject implements Cloneable
{
    public long rowStart;

    public long rowEnd;

    public long colStart;

    public long colEnd;

    public long left;

    public long top;

    public double scaleX;

    public double scaleY;

    public double skewX;

    public double skewY;

    /**
     * Overwrites all ten fields of the destination, which must already exist. A null destination
     * throws NullPointerException.
     */
    public void copyTo(ChartTransform destination)
    {
        destination.rowStart = this.rowStart;
        destination.rowEnd = this.rowEnd;
        destination.colStart = this.colStart;
        destination.colEnd = this.colEnd;
        destination.left = this.left;
        destination.top = this.top;
        destination.scaleX = this.scaleX;
        destination.scaleY = this.scaleY;
        destination.skewX = this.skewX;
        destination.skewY = this.skewY;
    }

    public ChartTransform copy()
    {
        final ChartTransform sourceCopy = new ChartTransform();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * The doubles use ==, so a NaN scale or skew never matches, even against the same value, while
     * 0.0 and -0.0 count as equal.
     */
    private boolean isValueEqual(ChartTransform other)
    {
        return other.rowStart == this.rowStart
                && other.rowEnd == this.rowEnd
                && other.colStart == this.colStart
                && other.colEnd == this.colEnd
                && other.left == this.left
                && other.top == this.top
                && other.scaleX == this.scaleX
                && other.scaleY == this.scaleY
                && other.skewX == this.skewX
                && other.skewY == this.skewY;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A shortcut for the same reference. Null and other types fail the instanceof test below
        // and give false.
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof ChartTransform))
            return false;

        return this.isValueEqual((ChartTransform) obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Clone and CloneTo are the DataObject overrides and route through copy and copyTo. CloneTo
     * throws ClassCastException for anything but a ChartTransform.
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((ChartTransform) obj);
    }
}
