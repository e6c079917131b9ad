package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * The ViewportRecord class.
 */
public class ViewportRecord extends ExtendedRecord {
    /**
     * Viewport record with origin, extent and clip as ints, bounds and scales as longs, plus a
     * fill style and a mapping. All of them take part in equality and hashing.
     */
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle fillStyle;
    private int originX;
    private int originY;
    private int extentX;
    private int extentY;
    private int clipLeft;
    private int clipTop;
    private long minX;
    private long minY;
    private long maxX;
    private long maxY;
    /**
     * Scales are stored as longs but, like the bounds, contribute only their low 32 bits to the
     * hash.
     */
    private long scaleX;
    private long scaleY;
    // Compared and hashed, but has no accessors.
    private long offsetY;
    /**
     * The mapping is compared and hashed like the other fields, so setting it after the record is
     * in a hash set changes its hash.
     */
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.ImageSourceA mapping;

    /**
     * Initializes a new instance of the ViewportRecord class.
     *
     * @param metafileRecord The metafile record.
     */
    public ViewportRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle getFillStyle() {
        return this.fillStyle;
    }

    /*
     * Sets the fill style.
     *
     * @param value The fill style.
     */
    public final void setFillStyle(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.FillStyle value) {
        this.fillStyle = value;
    }

    public final int getOriginX() {
        return this.originX;
    }

    /*
     * Sets the origin X.
     *
     * @param value The origin X.
     */
    public final void setOriginX(int value) {
        this.originX = value;
    }

    public final int getOriginY() {
        return this.originY;
    }

    /**
     * Sets the origin Y.
     *
     * @param value The origin Y.
     */
    public final void setOriginY(int value) {
        this.originY = value;
    }

    public final int getExtentX() {
        return this.extentX;
    }

    /**
     * Sets the extent X.
     *
     * @param value The extent X.
     */
    public final void setExtentX(int value) {
        this.extentX = value;
    }

    public final int getExtentY() {
        return this.extentY;
    }

    /**
     * Sets the extent Y.
     *
     * @param value The extent Y.
     */
    public final void setExtentY(int value) {
        this.extentY = value;
    }

    public final int getClipLeft() {
        return this.clipLeft;
    }

    /**
     * Sets the clip left.
     *
     * @param value The clip left.
     */
    public final void setClipLeft(int value) {
        this.clipLeft = value;
    }

    public final int getClipTop() {
        return this.clipTop;
    }

    /**
     * Sets the clip top.
     *
     * @param value The clip top.
     */
    public final void setClipTop(int value) {
        this.clipTop = value;
    }

    public final long getMinX() {
        return this.minX;
    }

    /**
     * Sets the minimum X.
     *
     * @param value The minimum X.
     */
    public final void setMinX(long value) {
        this.minX = value;
    }

    public final long getMinY() {
        return this.minY;
    }

    /**
     * Sets the minimum Y.
     *
     * @param value The minimum Y.
     */
    public final void setMinY(long value) {
        this.minY = value;
    }

    public final long getMaxX() {
        return this.maxX;
    }

    /**
     * Sets the maximum X.
     *
     * @param value The maximum X.
     */
    public final void setMaxX(long value) {
        this.maxX = value;
    }

    public final long getMaxY() {
        return this.maxY;
    }

    /**
     * Sets the maximum Y.
     *
     * @param value The maximum Y.
     */
    public final void setMaxY(long value) {
        this.maxY = value;
    }

    public final long getScaleX() {
        return this.scaleX;
    }

    /**
     * Sets the X scale.
     *
     * @param value The X scale.
     */
    public final void setScaleX(long value) {
        this.scaleX = value;
    }

    public final long getScaleY() {
        return this.scaleY;
    }

    /**
     * Sets the Y scale.
     *
     * @param value The Y scale.
     */
    public final void setScaleY(long value) {
        this.scaleY = value;
    }

    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.ImageSourceA getMapping() {
        return this.mapping;
    }

    /**
     * Sets the mapping.
     *
     * @param value The mapping.
     */
    public final void setMapping(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.ImageSourceA value) {
        this.mapping = value;
    }

    /**
     * Fields are compared in declaration order after the base record, stopping at the first
     * difference.
     */
    protected final boolean equalsRecord(ViewportRecord other) {
        return super.equalsRecord(other)
                && ShapeTypeUtils.areEqual(this.fillStyle, other.fillStyle)
                && (this.originX == other.originX)
                && (this.originY == other.originY)
                && (this.extentX == other.extentX)
                && (this.extentY == other.extentY)
                && (this.clipLeft == other.clipLeft)
                && (this.clipTop == other.clipTop)
                && (this.minX == other.minX)
                && (this.minY == other.minY)
                && (this.maxX == other.maxX)
                && (this.maxY == other.maxY)
                && (this.scaleX == other.scaleX)
                && (this.scaleY == other.scaleY)
                && (this.offsetY == other.offsetY)
                && ShapeTypeUtils.areEqual(this.mapping, other.mapping);
    }

    /**
     * Exact runtime type check before the cast, so a subclass instance never equals a
     * ViewportRecord.
     */
    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((ViewportRecord) obj);
    }

    /**
     * Folds the base hash and each field in declaration order: multiply by 397, then XOR.
     * Reordering these lines changes every hash value without changing equality.
     */
    @Override
    public int hashCode() {
        {
            int result = super.hashCode();
            result = (result * 397) ^ ((this.fillStyle != null) ? this.fillStyle.hashCode() : 0);
            // Int fields go in unchanged; only the long fields below need a cast.
            result = (result * 397) ^ (this.originX);
            result = (result * 397) ^ (this.originY);
            result = (result * 397) ^ (this.extentX);
            result = (result * 397) ^ (this.extentY);
            result = (result * 397) ^ (this.clipLeft);
            result = (result * 397) ^ (this.clipTop);
            // The cast keeps the low 32 bits, so a minX of 4294967296 (2^32) contributes 0, the
            // same as a minX of 0.
            result = (result * 397) ^ ((int) this.minX);
            result = (result * 397) ^ ((int) this.minY);
            result = (result * 397) ^ ((int) this.maxX);
            result = (result * 397) ^ ((int) this.maxY);
            result = (result * 397) ^ ((int) this.scaleX);
            result = (result * 397) ^ ((int) this.scaleY);
            result = (result * 397) ^ ((int) this.offsetY);
            // A null mapping adds 0, as a null fill style does above.
            result = (result * 397) ^ ((this.mapping != null) ? this.mapping.hashCode() : 0);
            return result;
        }
    }
}
