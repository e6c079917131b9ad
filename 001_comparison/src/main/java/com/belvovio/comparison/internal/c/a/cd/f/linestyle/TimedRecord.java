/*
 * Reads an ObjectHeader, one unsigned 32-bit time value and trailing RawDataRecord children from a
 * ByteStreamReader, storing each in a public field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class TimedRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long time;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final TimedRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // time is a long so values above 2147483647 stay positive; it sits between header and
        // children, and moving it would misalign both.
        time = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
