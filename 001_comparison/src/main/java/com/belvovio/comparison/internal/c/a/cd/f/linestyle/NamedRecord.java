/*
 * Parses a record whose fixed part is an ObjectHeader, fifteen unsigned 32-bit values, an unsigned
 * 32-bit count and a 128-byte ASCII-decoded name, after which come RawDataRecord children.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.libs.core.cad.formats.text.AsciiDecoder;

public class NamedRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long values[];
    public long count;
    public String name;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final NamedRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // A new 15-element array is made on each call, and the loop fills it in stream order,
        // consuming 15 × 4 = 60 bytes.
        values = new long[15];
        for (int i = 0; i < 15; i++) {
            values[i] = reader.readUInt32();
        }
        // count does not size values or children here; values is fixed at 15 and children come
        // from readRecords.
        count = reader.readUInt32();
        // the name is stored in a fixed 128-byte block
        name = AsciiDecoder.getInstance().decode(reader.readBytes(128));
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
