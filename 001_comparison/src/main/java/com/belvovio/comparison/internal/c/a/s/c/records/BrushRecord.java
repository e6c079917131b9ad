package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shaded.core.runtime.graphics.collections.ArrayEquality;

/**
 * Brush record with a fill style, a start value and a point array. It has the same shape as
 * PenRecord, and equality and hashing cover all three fields plus the base record.
 */
public class BrushRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle fillStyle;
    private long startValue;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] segments;

    public BrushRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the fill style.
     *
     * @return The fill style.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle getFillStyle() {
        return this.fillStyle;
    }

    /**
     * Sets the fill style.
     *
     * @param value The fill style.
     */
    public final void setFillStyle(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle value) {
        this.fillStyle = value;
    }

    public final long getStartValue() {
        return this.startValue;
    }

    public final void setStartValue(long value) {
        this.startValue = value;
    }

    /**
     * Gets the segments.
     *
     * @return The segments.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] getSegments() {
        return this.segments;
    }

    /**
     * Sets the segments.
     *
     * @param value The segments.
     */
    public final void setSegments(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] value) {
        // The array is stored by reference. Editing it after the record is in a hash set changes
        // its hash and can hide it there.
        this.segments = value;
    }

    protected final boolean equalsRecord(BrushRecord other) {
        return super.equalsRecord(other)
                && (ShapeTypeUtils.areEqual(this.fillStyle, other.fillStyle))
                && (this.startValue == other.startValue)
                && (ArrayEquality.equalElements(this.segments, other.segments));
    }

    /**
     * Determines whether the specified <see cref="Object" /> is equal to this instance.
     *
     * @param obj The <see cref="Object" /> to compare with this instance.
     * @return <c>true</c> if the specified <see cref="Object" /> is equal to this instance; otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        // Exact type match rather than instanceof, so a BrushRecord and a PenRecord with equal
        // fields are still unequal.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((BrushRecord) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object" />.
     */
    @Override
    public int hashCode() {
        {
            int result = super.hashCode();
            result = (result * 397) ^ ((this.fillStyle != null) ? this.fillStyle.hashCode() : 0);
            // Truncated to int, so a start value of 2^32 + 7 contributes 7, the same as 7.
            result = (result * 397) ^ ((int) this.startValue);
            // A null array adds 0. Equal records need equal hashes, so this hash must agree with
            // the element comparison in equalsRecord.
            result = (result * 397) ^ ((this.segments != null) ? ArrayBase.wrap(this.segments).hashCode() : 0);
            return result;
        }
    }
}
