/*
 * Holds three ints set through setters, and compares, hashes and sizes them as a fixed 12-byte
 * value.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class IntTripleRecord extends ValueTypeBase {
    private int first;
    private int second;
    private int third;

    public final void setFirst(int value) {
        first = value;
    }

    public final void setSecond(int value) {
        second = value;
    }

    public final void setThird(int value) {
        third = value;
    }

    protected final boolean sameFields(IntTripleRecord that) {
        return first == that.first && second == that.second && third == that.third;
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // Runtime types must match exactly, so a subclass never equals a base instance.
        if (ShapeTypeUtils.getType(value) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return sameFields((IntTripleRecord) value);
    }

    @Override
    public int hashCode() {

        // Each step multiplies by 397 then XORs the next field: first 1, second 2, third 3 give
        // 397 ^ 2 = 399, 399 * 397 = 158403, then ^ 3 = 158400.
        return ((first * 397) ^ second) * 397 ^ third;
    }

    @Override
    public int getSize() {
        return Integer.BYTES * 3;
    }

}
