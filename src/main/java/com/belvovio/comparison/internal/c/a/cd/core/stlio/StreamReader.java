/*
 * Reads a source's length and byte ranges through out arrays, returning -1 or false on failure.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlio;

public interface StreamReader
{
    boolean readLength(long[] length);

    int readBytes(int offset, int bytesToRead, byte[][] buffer);
}
