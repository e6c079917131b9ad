/*
 * Reports the linked ShapeBase's index when the constructor was given one (held in the field named
 * index), and otherwise storedIndex, which only setIndex assigns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ShapeIndexHolder extends StyleNode
{
    private ShapeBase index;

    private int storedIndex;

    public ShapeIndexHolder(ShapeBase value)
    {
        this.index = value;
    }

    public ShapeIndexHolder()
    {
    }

    public int getIndex()
    {
        return this.index != null ? this.index.getIndex() : this.storedIndex;
    }

    public void setIndex(int value)
    {
        this.storedIndex = value;
    }
}
