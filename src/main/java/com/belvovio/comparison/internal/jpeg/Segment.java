/*
 * Mutable holder for an int value and a byte array; setData keeps the given array reference and
 * getData returns it as it is.
 */
package com.belvovio.comparison.internal.jpeg;

public class Segment
{
    private int value;
    private byte[] data;

    public int getValue()
    {
        return value;
    }

    public void setValue( int value )
    {
        this.value = value;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData( byte[] data )
    {
        this.data = data;
    }
}
