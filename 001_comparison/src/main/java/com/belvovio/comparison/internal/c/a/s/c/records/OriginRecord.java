package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Defines the class <br><i>Origin</i> record.
 */
public class OriginRecord extends FontSettings {
    /**
     * Null until setOrigin is called. hashCode accepts null and adds 0 for it.
     */
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point origin;

    /**
     * Initializes a new instance of the class
     *
     * @param header The record to create this record from.
     */
    public OriginRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets the origin point.
     *
     * @return The origin point.
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point getOrigin() {
        return origin;
    }

    /**
     * Sets or sets the origin point.
     *
     * @param value The origin point.
     */
    public final void setOrigin(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point value) {
        origin = value;
    }

    /**
     * For internal use only.
     *
     * @return Human-readable record description.
     */
    @Override
    public String toString() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format("{0}, Origin: {1}", super.toString(), getOrigin());
    }

    /**
     * Only the origin is added to what FontSettings already compares. A new field needs adding
     * here and in hashCode together.
     */
    protected final boolean sameAs(OriginRecord other) {
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(origin, other.origin);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        // An exact class match is required, so SizeRecord and LongRecord, which share the
        // FontSettings base, never equal an OriginRecord.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((OriginRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Multiplies the FontSettings hash by 397 and XORs in the origin's hash, or 0 when the
        // origin is null.
        result = (result * 397) ^ (origin != null ? origin.hashCode() : 0);
        return result;
    }
}
