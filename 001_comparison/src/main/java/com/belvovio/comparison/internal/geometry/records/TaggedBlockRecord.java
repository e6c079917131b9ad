/*
 * Decodes a record of a private header, an id and one ValueRecord block from a ByteStreamReader,
 * and supports copying and equality. The block object lives as long as the record and is only
 * written into by readFrom and copyTo. deepCopy, clone and the DataObject Clone/CloneTo overrides
 * all call copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TaggedBlockRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord value = new ValueRecord();
    public final TaggedBlockRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // The block is parsed after header and id into a fresh ValueRecord and copied into
        // this.value, so the field's identity does not change.
        new ValueRecord().readFrom(reader).copyTo(this.value);

        return this;
    }
    public void copyTo(TaggedBlockRecord dst) {
        // dst.value has its contents overwritten rather than being pointed at this.value, so
        // dst.value needs to be non-null.
        dst.header = this.header;
        dst.id = this.id;
        this.value.copyTo(dst.value);
    }
    public TaggedBlockRecord deepCopy() {
        TaggedBlockRecord dst = new TaggedBlockRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * Equality needs the same header, id and block, with the block checked through
     * ObjectUtils.areEqual.
     */
    private boolean fieldsEqual(TaggedBlockRecord other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.value, this.value);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaggedBlockRecord)) {
            return false;
        }
        return fieldsEqual((TaggedBlockRecord)other);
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
        copyTo((TaggedBlockRecord) dst);
    }
}
