package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Defines the <i>Data</i> records.
 */
public class DataRecord extends DataRecordBase {
    private long value;
    /**
     * The array is stored and returned as the same reference, with no copy on either side.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the {@link DataRecord} class.
     *
     * @param header The {@link Size2} instance to create this record from.
     */
    public DataRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets the value extracted from Data Records.
     *
     * @return The value extracted from Data Records.
     */
    public final long getValue() {
        return value;
    }

    /**
     * Sets or sets the value extracted from Data Records.
     *
     * @param value The value extracted from Data Records.
     */
    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Gets or sets the data extracted from Data Records.
     *
     * @return The data extracted from Data Records.
     */
    public final byte[] getData() {
        // Returns the stored array itself. Writing into it changes this record's equality and
        // hash, even while the record sits in a hash-based collection.
        return data;
    }

    /**
     * Sets or sets the data extracted from Data Records.
     *
     * @param value The data extracted from Data Records.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    protected final boolean sameAs(DataRecord other) {
        // Equality compares the long value and the byte array after the DataRecordBase part.
        return super.sameAs(other) && value == other.value && com.belvovio.comparison.internal.core.ported.shared.imaging.util.ArrayUtil.arrayEquals(data, other.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((DataRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only the low 32 bits of value reach the hash. Records differing only in the high bits
        // still compare unequal in sameAs.
        result = (result * 397) ^ (int) value;
        // A null array contributes 0. Otherwise the array's hash comes through ArrayBase.wrap.
        result = (result * 397) ^ (data != null ? com.belvovio.comparison.internal.system.array.ArrayBase.wrap(data).hashCode() : 0);
        return result;
    }
}
