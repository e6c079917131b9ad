/*
 * Mutable int holder starting at 0, for passing an int that a callee can change.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class IntBox {
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
