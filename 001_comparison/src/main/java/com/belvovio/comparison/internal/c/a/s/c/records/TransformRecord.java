package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * Transform record holding a fill style plus a source and a target point. All three, and the base
 * fields, take part in equality and hashing.
 */
public class TransformRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle fillStyle;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point sourcePoint;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point targetPoint;

    public TransformRecord(MetafileRecord metafileRecord)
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

    /**
     * Gets the source point.
     *
     * @return The source point.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point getSourcePoint() {
        return this.sourcePoint;
    }

    /**
     * Sets the source point.
     *
     * @param value The source point.
     */
    public final void setSourcePoint(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point value) {
        // Source and target are separate fields, so swapping them gives an unequal record and, in
        // general, a different hash.
        this.sourcePoint = value;
    }

    /**
     * Gets the target point.
     *
     * @return The target point.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point getTargetPoint() {
        return this.targetPoint;
    }

    /**
     * Sets the target point.
     *
     * @param value The target point.
     */
    public final void setTargetPoint(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Point value) {
        this.targetPoint = value;
    }

    /**
     * The fill style is compared first, then the source, then the target. The first mismatch ends
     * the comparison.
     */
    protected final boolean equalsRecord(TransformRecord other) {
        return super.equalsRecord(other)
                && ShapeTypeUtils.areEqual(this.fillStyle, other.fillStyle)
                && ShapeTypeUtils.areEqual(this.sourcePoint, other.sourcePoint)
                && ShapeTypeUtils.areEqual(this.targetPoint, other.targetPoint);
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
        // Exact type match rather than instanceof. Subclass instances never compare equal, and the
        // cast below cannot fail.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((TransformRecord) obj);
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
            // A null point adds 0 to the hash, the same as a point whose own hashCode is 0.
            result = (result * 397) ^ ((this.sourcePoint != null) ? this.sourcePoint.hashCode() : 0);
            result = (result * 397) ^ ((this.targetPoint != null) ? this.targetPoint.hashCode() : 0);
            return result;
        }
    }
}
