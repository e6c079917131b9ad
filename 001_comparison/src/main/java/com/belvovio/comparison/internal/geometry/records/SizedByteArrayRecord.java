/*
 * Reads a bit count from a byte stream, then reads that many bits' worth of whole bytes, and keeps
 * both values. Supports copy, clone and equality. Copies share the data array.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SizedByteArrayRecord extends DataObject implements Cloneable {
    public int bitCount;
    public byte[] data;

    public final SizedByteArrayRecord readFrom(ByteStreamReader reader) {
        bitCount = reader.readInt();
        // A negative count is rejected before any bytes are read, so readBytes never gets a
        // negative length.
        if (bitCount < 0) {
            throw new IllegalArgumentException("Invalid bit count: " + bitCount);
        }
        // Integer division rounds down: 20 bits reads 2 bytes and leaves out the last 4 bits, and
        // any count below 8 reads zero bytes.
        data = reader.readBytes(bitCount / 8);
        return this;
    }

    public void copyTo(SizedByteArrayRecord target) {
        target.bitCount = bitCount;
        // Shares the array, so changing a byte through one record changes it in the copy as well.
        target.data = data;
    }

    public SizedByteArrayRecord copy() {
        SizedByteArrayRecord target = new SizedByteArrayRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(SizedByteArrayRecord obj) {
        return obj.bitCount == bitCount
                && ObjectUtils.areEqual(obj.data, data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizedByteArrayRecord)) {
            return false;
        }
        return isEqualTo((SizedByteArrayRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((SizedByteArrayRecord) target);
    }
}
