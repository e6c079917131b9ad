/*
 * Decodes a record of a private header, an id and one nested ValueRecord from a ByteStreamReader,
 * and supports deep copying and equality. The nested object is created with the record and only
 * filled in place by readFrom and copyTo. deepCopy, clone and the DataObject Clone/CloneTo
 * overrides all route through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SingleBlockRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord value = new ValueRecord();
    public final SingleBlockRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // The block is read into a temporary ValueRecord and copied into the existing field, so a
        // reference to this.value held elsewhere sees the new data.
        new ValueRecord().readFrom(reader).copyTo(this.value);

        return this;
    }
    public void copyTo(SingleBlockRecord dst) {
        // The block's contents are written into dst.value rather than sharing this.value, so
        // dst.value must be non-null.
        dst.header = this.header;
        dst.id = this.id;
        this.value.copyTo(dst.value);
    }
    public SingleBlockRecord deepCopy() {
        SingleBlockRecord dst = new SingleBlockRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * header, id and the nested block must all match, and the block is compared through
     * ObjectUtils.areEqual.
     */
    private boolean fieldsEqual(SingleBlockRecord other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.value, this.value);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SingleBlockRecord)) {
            return false;
        }
        return fieldsEqual((SingleBlockRecord)other);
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
        copyTo((SingleBlockRecord) dst);
    }
}
