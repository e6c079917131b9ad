/*
 * Decodes an ObjectHeader, an unsigned 32-bit size and the RawDataRecord children behind it from a
 * ByteStreamReader; readFrom returns this.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class SizedRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long size;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final SizedRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // size is only stored; readRecords receives the header, not size, so changing size here
        // does not change how the children are read.
        size = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
