/*
 * Mutable holder for a length, a precision and a signed indicator, the last two as bytes. The
 * private fields are reached only through getters and setters that do no validation.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class SizeInfo
{
    private int length;
    private byte precision;
    private byte signed;

    public int getLength()
    {
        return length;
    }

    public void setLength(int value)
    {
        length = value;
    }

    public byte getPrecision()
    {
        return precision;
    }

    public void setPrecision(byte value)
    {
        precision = value;
    }

    public byte getSigned()
    {
        return signed;
    }

    public void setSigned(byte value)
    {
        signed = value;
    }
}
