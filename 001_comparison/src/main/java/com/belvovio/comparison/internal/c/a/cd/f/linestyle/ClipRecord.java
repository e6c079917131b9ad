/*
 * Reads an ObjectHeader, one unsigned 32-bit id and the RawDataRecord children that follow, in
 * that order, from a ByteStreamReader; readFrom returns this for chaining.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class ClipRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long id;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final ClipRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // The id is kept in a long so the full unsigned 32-bit range, 0 to 4294967295, fits
        // without turning negative.
        id = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
