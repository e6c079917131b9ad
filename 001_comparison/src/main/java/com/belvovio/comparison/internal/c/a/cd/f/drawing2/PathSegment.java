/*
 * Header-only record data for one path segment: an int type, count, flags and extra, and an array
 * of Point2 named colors. The array is stored and returned by reference with no copy, and count is
 * kept separately from its length. extra has a setter but no getter here.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.records.HeaderOnlyRecordData;

public class PathSegment extends HeaderOnlyRecordData
{
    private int type;

    private int count;

    private int flags;

    private Point2[] colors;

    private int extra;

    public int getType()
    {
        return this.type;
    }

    public void setType(int value)
    {
        this.type = value;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setCount(int value)
    {
        this.count = value;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public void setFlags(int value)
    {
        this.flags = value;
    }

    public Point2[] getColors()
    {
        return this.colors;
    }

    public void setColors(Point2[] value)
    {
        this.colors = value;
    }

    public void setExtra(int value)
    {
        this.extra = value;
    }
}
