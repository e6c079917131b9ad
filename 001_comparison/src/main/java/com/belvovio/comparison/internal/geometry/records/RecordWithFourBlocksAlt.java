/*
 * Two numbers, start and end, followed by four ValueRecord blocks, read in that fixed order. The
 * four block objects belong to the instance from construction and are only overwritten in place,
 * by readFrom and by copyTo. Every copy path goes through copyTo, which copies the numbers and
 * writes each block's contents into the target's own blocks.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ObjectHelper;

public class RecordWithFourBlocksAlt extends Struct implements Cloneable {
    
    private long start;
    public long end;
    public ValueRecord firstBlock = new ValueRecord();
    public ValueRecord secondBlock = new ValueRecord();
    public ValueRecord thirdBlock = new ValueRecord();
    public ValueRecord fourthBlock = new ValueRecord();

    public final RecordWithFourBlocksAlt readFrom(ByteStreamReader reader) {
        // The two numbers precede the blocks, and the blocks follow in order first to fourth.
        // Changing any read position would shift data into the wrong field.
        start = reader.readUInt32();
        end = reader.readUInt32();
        // Each block is read into a throwaway ValueRecord and then copied into the field, so the
        // field keeps the same object and outside references to it stay current.
        new ValueRecord().readFrom(reader).copyTo(firstBlock);
        new ValueRecord().readFrom(reader).copyTo(secondBlock);
        new ValueRecord().readFrom(reader).copyTo(thirdBlock);
        new ValueRecord().readFrom(reader).copyTo(fourthBlock);
        return this;
    }

    public void copyTo(RecordWithFourBlocksAlt target) {
        target.start = start;
        target.end = end;
        // Copies block contents rather than references, so the two records never share a
        // ValueRecord afterwards.
        firstBlock.copyTo(target.firstBlock);
        secondBlock.copyTo(target.secondBlock);
        thirdBlock.copyTo(target.thirdBlock);
        fourthBlock.copyTo(target.fourthBlock);
    }

    public RecordWithFourBlocksAlt copy() {
        RecordWithFourBlocksAlt result = new RecordWithFourBlocksAlt();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(RecordWithFourBlocksAlt arg) {
        // Both numbers must match, and each block must equal its counterpart in the same position
        // by ObjectHelper.areEqual. Blocks in swapped positions make the records unequal.
        return arg.start == start && arg.end == end && ObjectHelper.areEqual(arg.firstBlock, firstBlock) && ObjectHelper.areEqual(arg.secondBlock, secondBlock) && ObjectHelper.areEqual(arg.thirdBlock, thirdBlock) && ObjectHelper.areEqual(arg.fourthBlock, fourthBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecordWithFourBlocksAlt)) return false;
        return valuesEqual((RecordWithFourBlocksAlt) obj);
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
        copyTo((RecordWithFourBlocksAlt) obj);
    }

}
