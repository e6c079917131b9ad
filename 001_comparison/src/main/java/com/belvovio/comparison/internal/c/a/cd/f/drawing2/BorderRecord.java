/*
 * Holds four 16-bit edge values, left, top, right and bottom, on a StyleNode. Each is a plain
 * field with a getter and a setter. None is range-checked, and each starts at zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class BorderRecord extends StyleNode
{
    private short left;

    private short top;

    private short right;

    private short bottom;

    public short getLeft()
    {
        return this.left;
    }

    public void setLeft(short value)
    {
        this.left = value;
    }

    public short getTop()
    {
        return this.top;
    }

    public void setTop(short value)
    {
        this.top = value;
    }

    public short getRight()
    {
        return this.right;
    }

    public void setRight(short value)
    {
        this.right = value;
    }

    public short getBottom()
    {
        return this.bottom;
    }

    public void setBottom(short value)
    {
        this.bottom = value;
    }
}
