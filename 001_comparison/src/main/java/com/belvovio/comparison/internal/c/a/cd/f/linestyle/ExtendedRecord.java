/*
 * Reads a fixed-layout record: an ObjectHeader, twelve unsigned 32-bit fields, a float ratio, a
 * signed 32-bit count, two more unsigned 32-bit fields, then RawDataRecord children. The two
 * strings are looked up in those children rather than read from the stream, so text1 and text2
 * exist only after the children are in place.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class ExtendedRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long field1;
    public long field2;
    public long field3;
    public long field4;
    public long field5;
    public long field6;
    public long field7;
    public long field8;
    public long field9;
    public long field10;
    public long field11;
    public long field12;
    public float ratio;
    public int count;
    public long field13;
    public long field14;
    public RawDataRecord children[];
    public String text1;
    public String text2;

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final ExtendedRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // Each unsigned 32-bit value goes into a long to keep its full range; the reads must stay
        // in this order because each one consumes the next 4 bytes.
        field1 = reader.readUInt32();
        field2 = reader.readUInt32();
        field3 = reader.readUInt32();
        field4 = reader.readUInt32();
        field5 = reader.readUInt32();
        field6 = reader.readUInt32();
        field7 = reader.readUInt32();
        field8 = reader.readUInt32();
        field9 = reader.readUInt32();
        field10 = reader.readUInt32();
        field11 = reader.readUInt32();
        field12 = reader.readUInt32();
        ratio = reader.readFloat();
        count = reader.readInt32();
        field13 = reader.readUInt32();
        field14 = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        // findStringRecord is given only the children already read, with keys 1 and 2, so it takes
        // nothing more from the reader.
        text1 = RecordArrayReader.findStringRecord(children, 1);
        text2 = RecordArrayReader.findStringRecord(children, 2);
        return this;
    }
}
