/*
 * Enum with a single constant, Cgm, which holds the integer 1.
 */
package com.belvovio.comparison.internal.pdf;

public enum VectorFormat
{
    Cgm(1);

    private final int value;
    private VectorFormat(final int value) {
        this.value = value;
    }
}
