/*
 * Decodes a record of a private header, an id and three nested ValueRecord blocks from a
 * ByteStreamReader, and supports deep copying and equality. The three block objects are allocated
 * once per instance, and readFrom and copyTo overwrite them in place instead of replacing them.
 * deepCopy, clone and the DataObject Clone/CloneTo overrides all lead to copyTo, so a deepCopy
 * result shares no block with its source.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class StreamRecordThreeBlocks extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord first = new ValueRecord();
    public ValueRecord second = new ValueRecord();
    public ValueRecord third = new ValueRecord();

    public final StreamRecordThreeBlocks readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // Blocks are read first, second, third, each into a throwaway ValueRecord whose contents
        // are then copied into the existing field. Changing this order would assign stream data to
        // the wrong block.
        new ValueRecord().readFrom(reader).copyTo(this.first);
        new ValueRecord().readFrom(reader).copyTo(this.second);
        new ValueRecord().readFrom(reader).copyTo(this.third);

        return this;
    }
    public void copyTo(StreamRecordThreeBlocks dst) {
        // dst's three block objects receive this record's block contents. Each must be non-null,
        // which holds unless a caller reassigned the public fields.
        dst.header = this.header;
        dst.id = this.id;
        this.first.copyTo(dst.first);
        this.second.copyTo(dst.second);
        this.third.copyTo(dst.third);
    }

    public StreamRecordThreeBlocks deepCopy() {
        StreamRecordThreeBlocks dst = new StreamRecordThreeBlocks();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The private header is compared too, so records that agree on id and all three blocks still
     * differ when their headers do. The && chain stops at the first mismatch.
     */
    private boolean fieldsEqual(StreamRecordThreeBlocks other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.first, this.first)
                && ObjectUtils.areEqual(other.second, this.second)
                && ObjectUtils.areEqual(other.third, this.third);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamRecordThreeBlocks)) {
            return false;
        }
        return fieldsEqual((StreamRecordThreeBlocks)other);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((StreamRecordThreeBlocks) dst);
    }
}
