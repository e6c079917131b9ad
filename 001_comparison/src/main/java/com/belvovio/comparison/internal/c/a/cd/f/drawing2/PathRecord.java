/*
 * Header-only record data for a path: short kind, flags, fill, stroke and join, an int count, a
 * bounds Rect and an array of PathSegment. bounds is deep-cloned on every get and set and starts
 * as an empty Rect, whereas segments is shared by reference. count is set separately, and nothing
 * here keeps it equal to segments.length. join can be set but has no getter in this class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.shared.graphics.impl.records.HeaderOnlyRecordData;

public class PathRecord extends HeaderOnlyRecordData
{
    private short kind;

    private short flags;

    private int count;

    private short fill;

    private short stroke;

    private short join;

    private Rect bounds = new Rect();

    private PathSegment[] segments;

    public short getKind()
    {
        return this.kind;
    }

    public void setKind(short value)
    {
        this.kind = value;
    }

    public short getFlags()
    {
        return this.flags;
    }

    public void setFlags(short value)
    {
        this.flags = value;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setCount(int value)
    {
        this.count = value;
    }

    public short getFill()
    {
        return this.fill;
    }

    public void setFill(short value)
    {
        this.fill = value;
    }

    public short getStroke()
    {
        return this.stroke;
    }

    public void setStroke(short value)
    {
        this.stroke = value;
    }

    public void setJoin(short value)
    {
        this.join = value;
    }

    public Rect getBounds()
    {
        return this.bounds.deepClone();
    }

    public void setBounds(Rect value)
    {
        this.bounds = value.deepClone();
    }

    public PathSegment[] getSegments()
    {
        return this.segments;
    }

    public void setSegments(PathSegment[] value)
    {
        // Stores the caller's array itself, so later changes to its elements show through
        // getSegments.
        this.segments = value;
    }
}
