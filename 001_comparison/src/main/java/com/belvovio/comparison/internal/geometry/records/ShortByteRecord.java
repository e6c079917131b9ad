/*
 * Holds a short followed by two bytes, read in that order from a ByteStreamReader. readFrom fills
 * the instance in place and returns it, copyTo and copy carry all three values to another
 * instance, and equals compares them exactly.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.drawing.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ShortByteRecord extends DataObject implements Cloneable {
    public short shortValue;
    public byte byteValueA;
    public byte byteValueB;

    public final ShortByteRecord readFrom(ByteStreamReader reader) {
        shortValue = reader.readShort();
        // Java bytes are signed, so each stored value lies in the range -128 to 127.
        byteValueA = reader.readByte();
        byteValueB = reader.readByte();
        return this;
    }

    public void copyTo(ShortByteRecord target) {
        target.shortValue = this.shortValue;
        target.byteValueA = this.byteValueA;
        target.byteValueB = this.byteValueB;
    }

    public ShortByteRecord copy() {
        ShortByteRecord clone = new ShortByteRecord();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(ShortByteRecord other) {
        // All three fields are integral, so this comparison has none of the NaN or signed-zero
        // cases of the double records.
        return other.shortValue == this.shortValue
                && other.byteValueA == this.byteValueA
                && other.byteValueB == this.byteValueB;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ShortByteRecord))
            return false;
        return isEqualTo((ShortByteRecord) obj);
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
        // A target that is not a ShortByteRecord fails the cast with ClassCastException.
        copyTo((ShortByteRecord) target);
    }
}
