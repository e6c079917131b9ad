/*
 * Holds image fields on a ByteStringConverter: an int id and size, a Rect bounds, a name, an array
 * of shorts and a byte format. bounds is deep-cloned on both get and set, so callers get an
 * independent rectangle, and it starts as an empty Rect rather than null. data is stored and
 * returned as the same array, so a caller that changes the array after setData also changes this
 * record. size is kept apart from data.length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Rect;

public class ImageRecord extends ByteStringConverter
{
    private int id;

    private int size;

    private Rect bounds = new Rect();

    private String name;

    private short[] data;

    private byte format;

    public int getId()
    {
        return this.id;
    }

    public void setId(int value)
    {
        this.id = value;
    }

    public int getSize()
    {
        return this.size;
    }

    public void setSize(int value)
    {
        this.size = value;
    }

    public Rect getBounds()
    {
        return this.bounds.deepClone();
    }

    public void setBounds(Rect value)
    {
        this.bounds = value.deepClone();
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public short[] getData()
    {
        return this.data;
    }

    public void setData(short[] value)
    {
        this.data = value;
    }

    public byte getFormat()
    {
        return this.format;
    }

    public void setFormat(byte value)
    {
        this.format = value;
    }
}
