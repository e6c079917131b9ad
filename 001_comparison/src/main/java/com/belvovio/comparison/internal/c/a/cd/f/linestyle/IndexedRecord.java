/*
 * Decodes an ObjectHeader, an unsigned 32-bit index and a trailing array of RawDataRecord children
 * from a ByteStreamReader, filling the public fields in stream order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class IndexedRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long index;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final IndexedRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        index = reader.readUInt32();
        // Children are read last; swapping this with the index read would shift every following
        // byte by four.
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
