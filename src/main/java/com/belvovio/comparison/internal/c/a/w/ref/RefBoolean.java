/*
 * Mutable box for one boolean, so callers sharing the reference see each other's updates.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefBoolean {
    private boolean value;

    public RefBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return this.value;
    }

    /**
     * Returns the value just stored, so a write can sit inside an expression.
     */
    public boolean set(boolean anotherValue) {
        this.value = anotherValue;
        return this.value;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
