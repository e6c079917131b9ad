/*
 * Holds one 32-bit word read from a stream and pulls two 3-bit fields out of it, with copy,
 * cloning and equality all working on that single word, so two records are equal exactly when
 * their words match.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class BitFieldRecord extends DataObject implements Cloneable {

    private long bits;

    // bits 0-2
    public final long low3Bits() {
        // The mask alone isolates bits 0-2 and the shift by 0 changes nothing, so the result is
        // always 0 to 7; a word of 0x1E (binary 11110) gives 6.
        return (this.bits & 0xffffffffL & 0x7L & 0xffffffffL) >> 0 & 0xffffffffL;
    }

    // bits 3-5
    public final long middle3Bits() {
        // The mask 0x38 keeps bits 3-5 and the shift moves them down, giving 0 to 7; for 0x1E,
        // 0x1E & 0x38 is 0x18, which shifts to 3.
        return (this.bits & 0xffffffffL & 0x38L & 0xffffffffL) >> 3 & 0xffffffffL;
    }

    public final BitFieldRecord readFrom(ByteStreamReader reader) {
        this.bits = reader.readUInt32();
        return this;
    }

    public void copyTo(BitFieldRecord target) {
        target.bits = this.bits;
    }

    public BitFieldRecord copy() {
        BitFieldRecord target = new BitFieldRecord();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((BitFieldRecord) target);
    }

    private boolean contentEquals(BitFieldRecord other) {
        return other.bits == this.bits;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BitFieldRecord)) {
            return false;
        }

        return this.contentEquals((BitFieldRecord) obj);
    }

    @Override
    public int hashCode() {
        // Folds the upper half onto the lower half, so records that are equal by bits always hash
        // alike.
        return (int) (this.bits ^ (this.bits >>> 32));
    }
}
