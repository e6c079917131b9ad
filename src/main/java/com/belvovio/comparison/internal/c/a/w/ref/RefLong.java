/*
 * Mutable box for one long, shared by reference so updates made by one caller are visible to
 * others.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefLong {
    private long value;

    public RefLong(long value) {
        this.value = value;
    }

    public long get() {
        return this.value;
    }

    /**
     * Returns the new value, so the call can be chained.
     */
    public long set(long anotherValue) {
        this.value = anotherValue;
        return this.value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
