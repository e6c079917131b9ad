/*
 * Decodes a record of a private header, an id and two nested ValueRecord blocks from a
 * ByteStreamReader, and copies or compares it field by field. The block objects are created with
 * the record. After that, readFrom and copyTo only write into them and never replace them.
 * deepCopy, clone, Clone and CloneTo all go through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DualBlockRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord first = new ValueRecord();
    public ValueRecord second = new ValueRecord();
    public final DualBlockRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // Each block is read into a throwaway ValueRecord and then copied into the existing field,
        // so references to this.first held elsewhere see the new values. first must be read before
        // second to match the stream.
        new ValueRecord().readFrom(reader).copyTo(this.first);
        new ValueRecord().readFrom(reader).copyTo(this.second);
        return this;
    }
    public void copyTo(DualBlockRecord dst) {
        dst.header = this.header;
        // This copies into dst's own nested objects instead of sharing references, so dst.first
        // and dst.second are expected to be existing objects. Because the fields are public, a
        // caller could have replaced them.
        dst.id = this.id;
        this.first.copyTo(dst.first);
        this.second.copyTo(dst.second);
    }
    public DualBlockRecord deepCopy() {
        DualBlockRecord dst = new DualBlockRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The private header takes part as well, so two records with the same id and blocks are
     * unequal if their headers differ.
     */
    private boolean fieldsEqual(DualBlockRecord other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.first, this.first)
                && ObjectUtils.areEqual(other.second, this.second);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DualBlockRecord)) {
            return false;
        }
        return fieldsEqual((DualBlockRecord)other);
    }

    public int hashCode() {
        return super.hashCode();
    }


    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((DualBlockRecord) dst);
    }
}
