/*
 * A single private value read from the stream. Copying and equality are value-based, and the hash
 * comes from that same value, so equal instances hash alike.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class LongValue extends Struct implements Cloneable {
    
    private long value;

    public final LongValue readFrom(ByteStreamReader reader) {
        value = reader.readUInt32();
        return this;
    }

    public void copyTo(LongValue target) {
        target.value = value;
    }

    public LongValue copy() {
        LongValue result = new LongValue();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(LongValue arg) {
        return arg.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LongValue)) return false;
        return valuesEqual((LongValue) obj);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low 32 before truncating. For value 0x100000002 the XOR
        // gives 0x100000003, and the int cast yields 3. Any value below 2^32 shifts to zero, so
        // its hash is just its low 32 bits taken as an int.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((LongValue) obj);
    }

}
