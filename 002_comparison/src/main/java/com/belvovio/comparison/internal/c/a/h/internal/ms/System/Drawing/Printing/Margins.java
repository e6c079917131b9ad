/*
 * Holds four integer margins (left, right, top and bottom) with value equality, a hash and a deep
 * copy. Every setter rejects a negative value with an ArgumentException that names the side, and
 * the four-argument constructor goes through those setters, so only the no-argument constructor
 * bypasses them.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@SerializableAttribute
public class Margins implements ICloneable {
    private int left;
    private int right;
    private int top;
    private int bottom;

    public Margins() {
        // Assigned directly without the setters; 100 would pass their check anyway.
        this.left = this.right = this.top = this.bottom = 100;
    }

    public Margins(int left, int right, int top, int bottom) {
        // The setters run in this order, so when several values are negative the exception names
        // the first of left, right, top and bottom. Zero is accepted.
        this.setLeft(left);
        this.setRight(right);
        this.setTop(top);
        this.setBottom(bottom);
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int value) {
        if (value < 0) {
            this.throwInvalidMargin("left");
        }

        this.left = value;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int value) {
        if (value < 0) {
            this.throwInvalidMargin("right");
        }

        this.right = value;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int value) {
        if (value < 0) {
            this.throwInvalidMargin("top");
        }

        this.top = value;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int value) {
        if (value < 0) {
            this.throwInvalidMargin("bottom");
        }

        this.bottom = value;
    }

    private void throwInvalidMargin(String paramName) {
        throw new ArgumentException("All Margins must be greater than 0", paramName);
    }

    @Override
    public Object deepClone() {
        // Goes through the validating constructor, but the stored values are already non-negative,
        // so this cannot throw.
        return new Margins(this.left, this.right, this.top, this.bottom);
    }

    public boolean equals(Object other) {
        // Any argument that is not a Margins, including null, becomes null and so compares
        // unequal.
        return this.isEqualTo(other instanceof Margins ? (Margins) other : null);
    }

    private boolean isEqualTo(Margins other) {
        if (other == null) {
            return false;
        } else {
            return other.getLeft() == this.left && other.getRight() == this.right && other.getTop() == this.top && other.getBottom() == this.bottom;
        }
    }

    public int hashCode() {
        // Mixes the four fields with shifts and ORs, and equal margins give equal hashes. Example:
        // 1, 2, 3, 4 gives 1 | 512 | 196608 | 67108864 = 67305985; the right shifts add 0 for
        // values this small.
        return this.left | this.right << 8 | this.right >> 24 | this.top << 16 | this.top >> 16 | this.bottom << 24 | this.bottom >> 8;
    }

    public String toString() {
        return StringExtensions.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]", this.left, this.right, this.top, this.bottom);
    }
}
