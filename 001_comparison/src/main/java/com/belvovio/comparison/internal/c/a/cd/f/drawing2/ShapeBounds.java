/*
 * Holds an int left and top on a StyleNode, unchecked and defaulting to zero. It carries no width
 * or height.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ShapeBounds extends StyleNode
{
    private int left;

    private int top;

    public int getLeft()
    {
        return this.left;
    }

    public void setLeft(int value)
    {
        this.left = value;
    }

    public int getTop()
    {
        return this.top;
    }

    public void setTop(int value)
    {
        this.top = value;
    }
}
