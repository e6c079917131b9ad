/*
 * Holds a pair of signed byte offsets, dx and dy, as a small value object that can be copied,
 * cloned and compared by value. duplicate builds a blank instance and lets copyTo fill it, and
 * both clone and Clone return that copy, so every copy path shares one field-copy step.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.core.office.model.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.core.office.model.platform.system.StringUtil;

public class ByteOffset extends ChartLayoutBase {


    /**
     * Horizontal offset. As a Java byte it ranges from -128 to 127, and the no-argument
     * constructor leaves it and dy at 0.
     */
    private byte dx;
    private byte dy;

    public ByteOffset() {
    }


    public byte getDx() {
        return this.dx;
    }


    public byte getDy() {
        return this.dy;
    }

    public ByteOffset(byte dx, byte dy) {
        this.dx = dx;
        this.dy = dy;
    }


    @Override
    public String toString() {
        return StringUtil.format("Dx = {0:00}; Dy = {1:00}", this.dx, this.dy);
    }


    /**
     * Overwrites both fields of the given target in place; a null target throws
     * NullPointerException.
     */
    public void copyTo(ByteOffset offset) {
        offset.dx = this.dx;
        offset.dy = this.dy;
    }


    public ByteOffset duplicate() {
        ByteOffset test = new ByteOffset();
        this.copyTo(test);
        return test;
    }


    @Override
    public Object clone() {
        return this.duplicate();
    }


    /**
     * Compares field by field, so two distinct instances with the same dx and dy are equal.
     */
    private boolean equalsOffset(ByteOffset other) {
        return other.dx == this.dx && other.dy == this.dy;
    }


    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof ByteOffset)) {
            return false;
        } else {
            ByteOffset other = (ByteOffset) obj;
            return this.equalsOffset(other);
        }
    }


    @Override
    public Object Clone() {
        return this.duplicate();
    }

}
