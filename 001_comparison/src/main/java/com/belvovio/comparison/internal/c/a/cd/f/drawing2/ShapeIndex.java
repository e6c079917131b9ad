/*
 * Reports an index that follows the linked ShapeBase when the constructor was given one, and
 * otherwise the value stored by setIndex, which is then ignored.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ShapeIndex extends StyleNode
{
    private ShapeBase shape;

    private int index;

    public ShapeIndex()
    {
    }

    public ShapeIndex(ShapeBase shape)
    {
        this.shape = shape;
    }

    public int getIndex()
    {
        return this.shape != null ? this.shape.getIndex() : this.index;
    }

    public void setIndex(int value)
    {
        this.index = value;
    }
}
