package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shaded.core.runtime.graphics.collections.ArrayEquality;

/**
 * Bitmap record with an options word and raw bytes. Both take part in equality and hashing after
 * the base record.
 */
public class BitmapRecord extends DataRecord {
    private long options;
    private byte[] data;

    public BitmapRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the options.
     *
     * @return The options.
     */
    public final long getOptions() {
        return this.options;
    }

    /**
     * Sets the options.
     *
     * @param value The options.
     */
    public final void setOptions(long value) {
        this.options = value;
    }

    /**
     * Gets the data, packed in byte array.
     *
     * @return The data, packed in byte array.
     */
    public final byte[] getData() {
        return this.data;
    }

    /**
     * Sets the data, packed in byte array.
     *
     * @param value The data, packed in byte array.
     */
    public final void setData(byte[] value) {
        // The byte array is kept by reference, so writing into it afterwards changes this record's
        // equality and hash.
        this.data = value;
    }

    /**
     * Options are compared before the bytes, so a mismatch there skips the byte comparison.
     */
    protected final boolean equalsRecord(BitmapRecord other) {
        return super.equalsRecord(other)
                && (this.options == other.options)
                && (ArrayEquality.equalBytes(this.data, other.data));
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
        // Exact type match, so the cast below cannot fail.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((BitmapRecord) obj);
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
            result = (result * 397) ^ ((int) this.options);
            // Equal byte contents must give equal hashes here, or equal records land in different
            // hash buckets.
            result = (result * 397) ^ ((this.data != null) ? ArrayBase.wrap(this.data).hashCode() : 0);
            return result;
        }
    }
}
