package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shaded.core.runtime.graphics.collections.ArrayEquality;

/**
 * Path record holding a fill style, a start and an end value, a list of values and a point array.
 * Equality and hashing cover all five fields on top of what the base record compares.
 */
public class PathRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle fillStyle;
    private long startValue;
    private long endValue;
    private long[] valueList;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point[] segments;

    public PathRecord(MetafileRecord metafileRecord)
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

    public final long getEndValue() {
        return this.endValue;
    }

    public final void setEndValue(long value) {
        this.endValue = value;
    }

    /**
     * Gets the list of values.
     *
     * @return The list of values.
     */
    public final long[] getValueList() {
        return this.valueList;
    }

    /**
     * Sets the list of values.
     *
     * @param value The list of values.
     */
    public final void setValueList(long[] value) {
        // The array reference is kept as given, not copied, so later changes to the caller's array
        // change this record and its hash code.
        this.valueList = value;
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
        this.segments = value;
    }

    /**
     * Overload for this exact type. The base comparison runs first, and the chain stops at the
     * first field that differs.
     */
    protected final boolean equalsRecord(PathRecord other) {
        return super.equalsRecord(other)
                && (ShapeTypeUtils.areEqual(this.fillStyle, other.fillStyle))
                && (this.startValue == other.startValue)
                && (this.endValue == other.endValue)
                && (ArrayEquality.equalLongs(this.valueList, other.valueList))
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
        // Runtime types must match exactly, so a subclass instance never equals a PathRecord. This
        // also means the cast below always succeeds.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((PathRecord) obj);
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
            // The cast keeps only the low 32 bits, so start values 5 and 0x100000005 both add 5.
            // Such records still differ under equals; they only share a hash.
            result = (result * 397) ^ ((int) this.startValue);
            result = (result * 397) ^ ((int) this.endValue);
            result = (result * 397) ^ ((this.valueList != null) ? ArrayBase.wrap(this.valueList).hashCode() : 0);
            result = (result * 397) ^ ((this.segments != null) ? ArrayBase.wrap(this.segments).hashCode() : 0);
            return result;
        }
    }
}
