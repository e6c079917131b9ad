/*
 * Adds short width and height to ClipRegion's clip bounds. Both are plain fields, and nothing here
 * ties them to that rectangle's own size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ClipRecord extends ClipRegion
{
    private short width;

    private short height;

    public short getWidth()
    {
        return this.width;
    }

    public void setWidth(short value)
    {
        this.width = value;
    }

    public short getHeight()
    {
        return this.height;
    }

    public void setHeight(short value)
    {
        this.height = value;
    }
}
