/*
 * Decodes a private header followed by a FiveIntRecord and a ThreeIntRecord from a
 * ByteStreamReader, and supports deep copying and equality. Both nested objects are created with
 * the record and then written through their own readFrom and copyTo, never replaced. deepCopy,
 * clone and the DataObject Clone/CloneTo overrides all use copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PairedRecord extends DataObject implements Cloneable {
    private long header;
    public FiveIntRecord primary = new FiveIntRecord();
    public ThreeIntRecord secondary = new ThreeIntRecord();
    public final PairedRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        // There is no id in this layout. After the header, primary is read before secondary, each
        // into a temporary object that is then copied into the existing field.
        new FiveIntRecord().readFrom(reader).copyTo(this.primary);
        new ThreeIntRecord().readFrom(reader).copyTo(this.secondary);
        return this;
    }
    public void copyTo(PairedRecord dst) {
        // dst.primary and dst.secondary must be existing objects, because copying writes into them
        // instead of reassigning the fields.
        dst.header = this.header;
        this.primary.copyTo(dst.primary);
        this.secondary.copyTo(dst.secondary);
    }
    public PairedRecord deepCopy() {
        PairedRecord dst = new PairedRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * Both nested records are compared through ObjectUtils.areEqual, and the private header must
     * match too.
     */
    private boolean fieldsEqual(PairedRecord other) {
        return other.header == this.header
                && ObjectUtils.areEqual(other.primary, this.primary)
                && ObjectUtils.areEqual(other.secondary, this.secondary);
    }
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PairedRecord)) {
            return false;
        }
        return fieldsEqual((PairedRecord)other);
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
        copyTo((PairedRecord) dst);
    }
}
