/*
 * Immutable wrapper around one int fixed at construction; the no-argument constructor gives 0.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

public class IntValue {
    private final int value;

    public IntValue() {
        this(0);
    }

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
