/*
 * Decodes a record of a private header, an id and two ValueRecord blocks from a ByteStreamReader,
 * and supports deep copying and equality. Both block objects exist from construction. readFrom and
 * copyTo write into them and never replace them, and deepCopy, clone and the DataObject
 * Clone/CloneTo overrides all delegate to copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PairedBlockRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord first = new ValueRecord();
    public ValueRecord second = new ValueRecord();
    public final PairedBlockRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // Each block is parsed into a temporary ValueRecord and copied across, which keeps
        // this.first and this.second as the same objects. The two blocks must be read in stream
        // order.
        new ValueRecord().readFrom(reader).copyTo(this.first);
        new ValueRecord().readFrom(reader).copyTo(this.second);
        return this;
    }
    public void copyTo(PairedBlockRecord dst) {
        // dst keeps its own block objects and only their contents change, so dst.first and
        // dst.second need to be non-null when this runs.
        dst.header = this.header;
        dst.id = this.id;
        this.first.copyTo(dst.first);
        this.second.copyTo(dst.second);
    }
    public PairedBlockRecord deepCopy() {
        PairedBlockRecord dst = new PairedBlockRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The private header must match along with id and both blocks, and evaluation stops at the
     * first field that differs.
     */
    private boolean fieldsEqual(PairedBlockRecord other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.first, this.first)
                && ObjectUtils.areEqual(other.second, this.second);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PairedBlockRecord)) {
            return false;
        }
        return fieldsEqual((PairedBlockRecord)other);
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
        copyTo((PairedBlockRecord) dst);
    }
}
