/*
 * Decodes an ObjectHeader, two unsigned 32-bit values x and y, a signed 64-bit z and then
 * RawDataRecord children from a ByteStreamReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class TripleRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long x;
    public long y;
    public long z;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final TripleRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        x = reader.readUInt32();
        y = reader.readUInt32();
        // z takes 8 bytes through readInt64 while x and y take 4 each, so 16 bytes separate the
        // header from the children.
        z = reader.readInt64();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
