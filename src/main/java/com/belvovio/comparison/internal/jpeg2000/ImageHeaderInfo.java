/*
 * Records a data length, an offset and a component index, each stored by its own setter with no
 * checks.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class ImageHeaderInfo
{
    private long dataLength;
    private int offset;
    private short componentIndex;

    public void setComponentIndex(short value)
    {
        componentIndex = value;
    }

    public void setDataLength(long value)
    {
        dataLength = value;
    }

    public void setOffset(int value)
    {
        offset = value;
    }
}
