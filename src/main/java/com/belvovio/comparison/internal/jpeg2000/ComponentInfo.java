/*
 * Mutable holder for one component's precision and its horizontal and vertical sizing values, each
 * stored as a short. TileComponents keeps an array of these per tile.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class ComponentInfo
{
    private short precision;
    private short xRsiz;
    private short yRsiz;

    public short getXRsiz()
    {
        return xRsiz;
    }

    public void setXRsiz(short value)
    {
        xRsiz = value;
    }

    public short getYRsiz()
    {
        return yRsiz;
    }

    public void setYRsiz(short value)
    {
        yRsiz = value;
    }

    public short getPrecision()
    {
        return precision;
    }

    public void setPrecision(short value)
    {
        precision = value;
    }
}
