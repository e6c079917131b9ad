/*
 * Allocates a new zero-filled array of exactly minimumLength on each rent, and return_ ignores the
 * array it is given.
 */
package com.belvovio.comparison.internal.c.a.e;

public class ByteArrayPool
{

    public byte[] rent(int minimumLength)
    {
        return new byte[minimumLength];
    }

    public void return_(byte[] array)
    {
    }

    public static ByteArrayPool create()
    {
        return new ByteArrayPool();
    }
}
