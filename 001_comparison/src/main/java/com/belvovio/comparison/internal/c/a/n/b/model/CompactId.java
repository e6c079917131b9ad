/*
 * Packs a 26-bit value, a 5-bit kind and one flag into a fixed 4-byte record for the ObjectRecord
 * byte form. getSize and toBytes must agree on that width, because enclosing records add up sizes
 * without encoding. equals requires a matching Equality.typeOf and then defers to contentEquals,
 * which compares all three fields. hashCode mixes the same three fields.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitWriter;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.BoolHash;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.conversion.MathUtil;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.BitArray;

public class CompactId implements Copyable<CompactId>, ObjectRecord {
    private int value;

    public int getValue() {
        return this.value;
    }

    private void setValue(int value) {
        this.value = value;
    }

    private byte kind;

    public byte getKind() {
        return this.kind;
    }

    private void setKind(byte value) {
        this.kind = value;
    }

    private boolean flag;

    public boolean isFlag() {
        return this.flag;
    }

    private void setFlag(boolean value) {
        this.flag = value;
    }

    public CompactId(int value, byte kind, boolean boolValue) {
        this.setValue(value);
        this.setKind(kind);
        this.setFlag(boolValue);
    }

    public CompactId(int value, byte kind) {
        this.setValue(value);
        this.setKind(kind);
        this.setFlag(false);
    }

    @Override
    public long getSize() {
        // Fixed at 4 because toBytes always fills exactly 26 + 5 + 1 = 32 bits.
        return 4;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[4];

        // 26 bits of value, 5 bits of kind, then the flag bit
        BitArray arr = new BitArray(bytes);
        BitWriter writer = new BitWriter(arr);
        // The three writes must stay in this order: each field lands after the previous one, so
        // reordering them changes the encoded bytes.
        writer.writeBits(this.getValue(), 26);
        writer.writeBits(MathUtil.convertObject(Byte.valueOf(this.getKind()), 6), 5);
        writer.writeBit(this.isFlag());

        arr.copyTo(ArrayUtils.wrap(bytes), 0);

        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        if (!Equality.typeOf(obj).equalsType(Equality.typeOf(this)))
            return false;

        return this.contentEquals((CompactId) obj);
    }

    public boolean contentEquals(CompactId other) {
        if (Equality.referenceEquals(this, other))
            return true;

        if (Equality.referenceEquals(null, other))
            return false;

        return this.getValue() == other.getValue() && this.getKind() == other.getKind() && (BoolHash.areEqual(this.isFlag(), other.isFlag()));
    }

    @Override
    public int hashCode() {
        // Example: value 1 and kind 2 give 1*397 = 397, then 397 ^ 2 = 399, then 399*397 = 158403,
        // which is XORed with the flag's hash from BoolHash.
        return (this.getValue() * 397 ^ this.getKind()) * 397 ^ (BoolHash.hashOf(this.isFlag()));
    }

    @Override
    public String toString() {
        // Prints only the value, zero-padded to eight hex digits (255 becomes 0x000000ff), so ids
        // that differ only in kind or flag print the same.
        return String.format("0x%08x", this.getValue());
    }
}
