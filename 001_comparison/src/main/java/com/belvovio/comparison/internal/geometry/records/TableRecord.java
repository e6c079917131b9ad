/*
 * Reads a record laid out as an ObjectHeader, a ShapeDescriptor, two unsigned 32-bit values and a
 * trailing RawDataRecord array. The header is private and handed out only as copies, whereas the
 * descriptor is a public field refilled in place by read and copyTo. entries is shared by
 * reference with any copy, and equality compares all five parts.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TableRecord extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements IHeaderHolder, Cloneable {
    private ObjectHeader header = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }

    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }

     /**
      * Public and created up front, so callers can read or change it directly; read and copyTo
      * write into this same object rather than replacing it.
      */
     public ShapeDescriptor table = new ShapeDescriptor();
     public long startIndex;
     public long count;

    public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] entries;

    public final TableRecord read(ByteStreamReader reader) {

        this.setHeader(new ObjectHeader().read(reader).copy());
        // Unlike the header, the descriptor is copied into the existing field, so a reference a
        // caller already holds to table sees the new values.
        new ShapeDescriptor().readFrom(reader).copyTo(this.table);
        this.startIndex = reader.readUInt32();
        this.count = reader.readUInt32();
        // Reads last, using a copy of the header just stored, so it must come after setHeader.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }


    public void copyTo(TableRecord tableRecord) {
        this.table.copyTo(tableRecord.table);
        tableRecord.startIndex = this.startIndex;
        tableRecord.count = this.count;
        tableRecord.entries = this.entries;

        this.header.copyTo(tableRecord.header);
    }

    public TableRecord copy() {
        TableRecord tableRecord = new TableRecord();
        this.copyTo(tableRecord);
        return tableRecord;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(TableRecord tableRecord) {
        return
                true
                        && ObjectUtils.areEqual(tableRecord.table, this.table)
                        && tableRecord.startIndex == this.startIndex
                        && tableRecord.count == this.count
                        && ObjectUtils.areEqual(tableRecord.entries, this.entries)
                        && ObjectUtils.areEqual(tableRecord.header, this.header);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableRecord)) {
            return false;
        }
        return this.isSame((TableRecord)obj);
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
        this.copyTo((TableRecord)obj);
    }
}
