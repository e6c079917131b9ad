/*
 * Reads an ObjectHeader, unsigned 32-bit startX and startY, a signed 32-bit count, an unsigned
 * 32-bit length and then RawDataRecord children from a ByteStreamReader, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class PenRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long startX;
    public long startY;
    public int count;
    public long length;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final PenRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        startX = reader.readUInt32();
        startY = reader.readUInt32();
        // count uses readInt32, so unlike its neighbours it is signed and may come back negative;
        // it still takes 4 bytes, keeping length aligned.
        count = reader.readInt32();
        length = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
