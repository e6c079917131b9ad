/*
 * A private timestamp and a public index followed by one ValueRecord block, read in that order.
 * The block object belongs to this instance, and readFrom and copyTo overwrite it in place.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ObjectHelper;

public class TimedRecord extends Struct implements Cloneable {
    
    private long timestamp;
    public long index;
    public ValueRecord block = new ValueRecord();

    public final TimedRecord readFrom(ByteStreamReader reader) {
        timestamp = reader.readUInt32();
        index = reader.readUInt32();
        // Reads into a temporary ValueRecord and then copies it into block, so the existing block
        // object keeps its identity.
        new ValueRecord().readFrom(reader).copyTo(block);
        return this;
    }

    public void copyTo(TimedRecord target) {
        target.timestamp = timestamp;
        target.index = index;
        // Copies the block's contents into the target's own block, so the two records share no
        // ValueRecord.
        block.copyTo(target.block);
    }

    public TimedRecord copy() {
        TimedRecord result = new TimedRecord();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(TimedRecord arg) {
        // Timestamp, index and block must all match, with the block compared through
        // ObjectHelper.areEqual. Two records that differ only in the private timestamp are
        // unequal.
        return arg.timestamp == timestamp && arg.index == index && ObjectHelper.areEqual(arg.block, block);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TimedRecord)) return false;
        return valuesEqual((TimedRecord) obj);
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
        copyTo((TimedRecord) obj);
    }

}
