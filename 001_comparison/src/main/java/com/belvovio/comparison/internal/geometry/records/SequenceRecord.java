/*
 * Holds only a private long header read from a ByteStreamReader, with copying and equality over
 * that single value. Since header has no getter, outside code observes it through equals or by
 * copying it into another SequenceRecord.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SequenceRecord extends DataObject implements Cloneable {
    private long header;
    public final SequenceRecord readFrom(ByteStreamReader reader) {
        // This consumes one readLong from the stream and nothing more.
        this.header = reader.readLong();
        return this;
    }
    public void copyTo(SequenceRecord dst) {
        dst.header = this.header;
    }
    public SequenceRecord deepCopy() {
        SequenceRecord dst = new SequenceRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * Two new, unread instances both hold header 0 and so compare equal.
     */
    private boolean fieldsEqual(SequenceRecord other) {
        return other.header == this.header;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SequenceRecord)) {
            return false;
        }
        return fieldsEqual((SequenceRecord)other);
    }

    /**
     * This defers to DataObject and does not use header.
     */
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((SequenceRecord) dst);
    }
}
