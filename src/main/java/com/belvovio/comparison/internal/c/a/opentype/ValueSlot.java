/*
 * Mutable slot holding an object, a count and a level.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ValueSlot {
    private Object value;
    private int count;
    private int level;

    public ValueSlot() {
        // The level starts at Integer.MIN_VALUE, so an unset level differs from any real level.
        // The count starts at 0 and the value at null.
        this.level = Integer.MIN_VALUE;
    }

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
