package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Record holding a long value and a byte array.
 */
public class ExtraDataRecord extends ExtraDataRecordBase {
    private long value;
    /**
     * The array is kept as the reference passed to setData, and getData returns that same
     * reference.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the class.
     *
     * @param header The record to create this record from.
     */
    public ExtraDataRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets the long value.
     *
     * @return Long value.
     */
    public final long getValue() {
        return value;
    }

    /**
     * Sets or sets the long value.
     */
    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Gets or sets the array of bytes.
     *
     * @return Array of bytes.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets or sets the array of bytes.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    protected final boolean sameAs(ExtraDataRecord other) {
        // Equality compares the long value and the byte contents after the ExtraDataRecordBase
        // part.
        return super.sameAs(other) && value == other.value && com.belvovio.comparison.internal.core.ported.shared.imaging.util.ArrayUtil.arrayEquals(data, other.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((ExtraDataRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only the low 32 bits of value go into the hash. A null array adds 0 on the next line.
        result = (result * 397) ^ (int) value;
        result = (result * 397) ^ (data != null ? com.belvovio.comparison.internal.system.array.ArrayBase.wrap(data).hashCode() : 0);
        return result;
    }

}
