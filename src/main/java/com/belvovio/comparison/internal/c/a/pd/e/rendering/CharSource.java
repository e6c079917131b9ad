/*
 * A read-only character sequence with a length and indexed char access.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

public interface CharSource {
    public int length();

    public char charAt(int index);
}
