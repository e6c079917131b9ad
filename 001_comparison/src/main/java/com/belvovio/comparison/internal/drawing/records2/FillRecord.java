/*
 * Pairs an integer type with an optional PathRecord brush and gives the pair value equality,
 * hashing and a byte size of 4 plus the brush's size.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class FillRecord extends ObjectDataBase {
    private int type;
    private PathRecord brush;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final PathRecord getBrush() {
        return brush;
    }

    public final void setBrush(PathRecord value) {
        brush = value;
    }

    protected final boolean sameFields(FillRecord that) {
        return getType() == that.getType() && ShapeTypeUtils.objectEquals(getBrush(), that.getBrush());
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // An exact runtime-type match is required, so subclasses never compare equal to a
        // FillRecord.
        if (ShapeTypeUtils.getType(value) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return sameFields((FillRecord) value);
    }

    @Override
    public int hashCode() {
        return (getType() * 397) ^ (getBrush() != null ? getBrush().hashCode() : 0);
    }

    @Override
    public int getSize() {
        // A null brush still counts 4 bytes; a brush reporting 20 bytes gives 24.
        return getBrush() != null ? 4 + getBrush().getSize() : 4;
    }
}
