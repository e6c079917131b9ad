/*
 * A width and height pair of ints with value equality. Only the two-argument constructor and
 * copyTo set the fields, and EMPTY is 0 by 0.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.core.ValueObject;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.ValueType;
import com.belvovio.comparison.internal.runtime.culture.InvariantCulture;

@ValueType
public class IntSize extends ValueObject {
    private static final IntSize EMPTY = new IntSize();
    private int width;
    private int height;

    public IntSize() {
    }

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntSize)) {
            return false;
        }
        IntSize val = ((IntSize) obj).copy();
        // The copy made above holds the same values, so the result is a plain field-by-field
        // comparison.
        return val.width == width && val.height == height;
    }

    @Override
    public int hashCode() {
        // XOR makes many sizes collide: (3, 5) and (5, 3) both hash to 6, and every square size
        // hashes to 0.
        return width ^ height;
    }

    @Override
    public String toString() {
        // Uses the invariant culture, so the text does not depend on the default locale.
        return StringUtil.format(InvariantCulture.invariant(), "{{Width={0}, Height={1}}}", Integer.valueOf(width), Integer.valueOf(height));
    }

    /**
     * Writes into an existing instance instead of allocating one; copy uses it to fill its fresh
     * instance.
     */
    public void copyTo(IntSize dst) {
        dst.width = width;
        dst.height = height;
    }

    public IntSize copy() {
        IntSize val = new IntSize();
        copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
