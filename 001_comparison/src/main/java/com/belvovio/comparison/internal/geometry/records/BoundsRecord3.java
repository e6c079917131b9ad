/*
 * Reads four doubles, left, top, right and bottom, from a ByteStreamReader in that order, and lets
 * them be copied and compared by value. copyInto writes all four into another record. copy, clone
 * and Clone build a new record through copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class BoundsRecord3 extends DataObject implements Cloneable {
    public double left;
    public double top;
    public double right;
    public double bottom;

    public final BoundsRecord3 readFrom(ByteStreamReader reader) {
        // The order of these four reads fixes the expected stream layout. Swapping two reads would
        // swap the values stored in those fields.
        this.left = reader.readDouble();
        this.top = reader.readDouble();
        this.right = reader.readDouble();
        this.bottom = reader.readDouble();
        return this;
    }

    public void copyInto(BoundsRecord3 target) {
        target.left = this.left;
        target.top = this.top;
        target.right = this.right;
        target.bottom = this.bottom;
    }

    public BoundsRecord3 copy() {
        BoundsRecord3 copy = new BoundsRecord3();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(BoundsRecord3 other) {
        // Compares doubles with primitive ==. A record holding NaN in any field is therefore equal
        // only to itself, through the identity check in equals, and 0.0 matches -0.0.
        return other.left == this.left && other.top == this.top && other.right == this.right && other.bottom == this.bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof BoundsRecord3) ? false : this.fieldsEqual((BoundsRecord3) obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyInto((BoundsRecord3) target);
    }
}
