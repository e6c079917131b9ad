package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shaded.core.runtime.graphics.collections.ArrayEquality;

/**
 * Pen record with a fill style, a start value and a point array. Equality and hashing cover all
 * three plus the base record.
 */
public class PenRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle fillStyle;
    private long startValue;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] segments;

    public PenRecord(MetafileRecord metafileRecord)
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

    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] getSegments() {
        return this.segments;
    }

    /**
     * Stored by reference without copying, so the caller and this record share the same point
     * array.
     */
    public final void setSegments(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] value) {
        this.segments = value;
    }

    protected final boolean equalsRecord(PenRecord other) {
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
        // Different runtime types are never equal, even with identical field values, which keeps
        // the cast below from failing.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((PenRecord) obj);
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
            // Each step multiplies the running value by 397 before the XOR, so field order
            // matters. Swapping two lines changes every hash but not equality.
            result = (result * 397) ^ ((this.fillStyle != null) ? this.fillStyle.hashCode() : 0);
            result = (result * 397) ^ ((int) this.startValue);
            result = (result * 397) ^ ((this.segments != null) ? ArrayBase.wrap(this.segments).hashCode() : 0);
            return result;
        }
    }
}
