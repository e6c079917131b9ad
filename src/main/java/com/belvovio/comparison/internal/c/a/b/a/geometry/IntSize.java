/*
 * Holds a mutable integer width and height in a java.awt.Dimension, with value equality, hashing,
 * formatting and copying. copy builds a new default instance and fills it through copyTo, so a
 * copy never shares the Dimension of its source.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.Dimension;

@Struct
public class IntSize extends ValueType {
    private Dimension size = new Dimension(0, 0);
    /**
     * Empty is one shared mutable 0 x 0 instance.
     */
    public static IntSize Empty = new IntSize();

    public int getWidth() {
        return this.size.width;
    }

    public void setWidth(int value) {
        this.size.width = value;
    }

    public int getHeight() {
        return this.size.height;
    }

    public void setHeight(int value) {
        this.size.height = value;
    }

    public IntSize() {
    }

    public IntSize(int width, int height) {
        this.size = new Dimension(width, height);
    }

    @Override
    public int hashCode() {
        // XOR means 3 x 5 and 5 x 3 both hash to 6, and any square size hashes to 0.
        return getWidth() ^ getHeight();
    }

    @Override
    public String toString() {
        // Doubled braces give literal braces: {Width=..., Height=...}.
        return StringUtil.format("{{Width={0}, Height={1}}}", Integer.valueOf(getWidth()), Integer.valueOf(getHeight()));
    }

    public void copyTo(IntSize result) {
        result.setWidth(getWidth());
        result.setHeight(getHeight());
    }

    public IntSize copy() {
        IntSize result = new IntSize();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(IntSize intSize) {
        // Both dimensions must match exactly; equals has already returned true for the same
        // reference before reaching here.
        return intSize.getWidth() == getWidth() && intSize.getHeight() == getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof IntSize)) {
            return false;
        }
        return isEqual((IntSize) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
