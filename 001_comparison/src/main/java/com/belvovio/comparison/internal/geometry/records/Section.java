/*
 * Reads a record made of an ObjectHeader, two unsigned 32-bit values and a trailing RawDataRecord
 * array, in that order. The header is private and only ever exchanged as copies, while entries is
 * a public array shared by reference between a Section and its copies. Equality covers all four
 * fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Section extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements IHeaderHolder, Cloneable  {
    /**
     * getHeader and setHeader both copy, so the stored header changes only through read or copyTo.
     */
    private ObjectHeader header = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }

    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }

     public long startIndex;
     public long count;

    public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] entries;

    /**
     * Reads this record from the reader and returns it.
     */
    public final Section read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        this.setHeader(new ObjectHeader().read(reader).copy());
        // startIndex comes before count here, the reverse of Block, and this order must match the
        // stream.
        this.startIndex = reader.readUInt32();
        this.count = reader.readUInt32();
        // Must follow setHeader because it passes a copy of the stored header to the record
        // reader.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }


    public void copyTo(Section section) {
        section.startIndex = this.startIndex;
        section.count = this.count;
        section.entries = this.entries;

        // Fills the target's existing header object instead of replacing it.
        this.header.copyTo(section.header);
    }

    public Section copy() {
        Section section = new Section();
        this.copyTo(section);
        return section;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(Section section) {
        return
                true
                        && section.startIndex == this.startIndex
                        && section.count == this.count
                        && ObjectUtils.areEqual(section.entries, this.entries)
                        && ObjectUtils.areEqual(section.header, this.header);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Section)) {
            return false;
        }
        return this.isSame((Section)obj);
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
        this.copyTo((Section)obj);
    }
}
