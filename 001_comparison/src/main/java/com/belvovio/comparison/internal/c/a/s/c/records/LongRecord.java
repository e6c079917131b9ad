package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Contains a long.
 */
public class LongRecord extends FontSettings {
    /**
     * Zero until setValue is called.
     */
    private long value;

    /**
     * Initializes a new instance of the class.
     *
     * @param header The record to create this record from.
     */
    public LongRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets long value
     *
     * @return Long value
     */
    public final long getValue() {
        return value;
    }

    /**
     * Sets or sets long value
     *
     * @param value Long value
     */
    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean sameAs(LongRecord other) {
        // Adds only the long value to what FontSettings compares.
        return super.sameAs(other) && value == other.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((LongRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The (int) cast keeps the low 32 bits. Values differing only above bit 31 hash alike but
        // still compare unequal.
        result = (result * 397) ^ (int) value;
        return result;
    }
}
