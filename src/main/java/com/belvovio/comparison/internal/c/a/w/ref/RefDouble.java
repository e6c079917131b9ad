/*
 * Mutable box for one double that callers can share to pass results back.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefDouble {
    private double value;

    public RefDouble(double value) {
        this.value = value;
    }

    public double get() {
        return this.value;
    }

    /**
     * Echoes the stored value back, letting set be used inline like an assignment.
     */
    public double set(double anotherValue) {
        this.value = anotherValue;
        return this.value;
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
