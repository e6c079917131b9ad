/*
 * Holds one short and prints it as a signed decimal integer.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefShort
{
	private short value;

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
