/*
 * A fixed header of five numbers read in the order type, flags, size, offset, length. copy and
 * equality cover all five, including the private length, which has no accessor in this class.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class RecordHeader extends Struct implements Cloneable {
    
    public long type;
    public long flags;
    /**
     * The only field held as an int, matching the readInt32 call below. The other four are longs
     * filled by readUInt32.
     */
    public int size;
    public long offset;
    private long length;

    /**
     * Reads exactly five values, so after this call the reader sits just past the header.
     * Reordering these lines would put each stored value into the wrong field.
     */
    public final RecordHeader readFrom(ByteStreamReader reader) {
        type = reader.readUInt32();
        flags = reader.readUInt32();
        size = reader.readInt32();
        offset = reader.readUInt32();
        length = reader.readUInt32();
        return this;
    }

    public void copyTo(RecordHeader target) {
        target.type = type;
        target.flags = flags;
        target.size = size;
        target.offset = offset;
        target.length = length;
    }

    public RecordHeader copy() {
        RecordHeader result = new RecordHeader();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(RecordHeader arg) {
        // All five fields take part, so two headers that differ only in the hidden length are
        // still unequal.
        return arg.type == type && arg.flags == flags && arg.size == size && arg.offset == offset && arg.length == length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecordHeader)) return false;
        return valuesEqual((RecordHeader) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((RecordHeader) obj);
    }

}
