/*
 * Holds an int width and a byte opacity on a StyleNode. The byte is signed, so an opacity taken
 * from an unsigned value above 127 reads back negative.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ShapeStyle extends StyleNode
{
    private int width;

    private byte opacity;

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public byte getOpacity()
    {
        return this.opacity;
    }

    public void setOpacity(byte value)
    {
        this.opacity = value;
    }
}
