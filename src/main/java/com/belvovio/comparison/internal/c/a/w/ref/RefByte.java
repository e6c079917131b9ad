/*
 * Holds one byte and prints it as a signed decimal integer.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefByte
{
    private byte value;

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
