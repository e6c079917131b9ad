/*
 * Decodes one record from a ByteStreamReader: an ObjectHeader, two unsigned 32-bit start values,
 * 16-bit style and hatch values, a 32-bit color, then nested RawDataRecord children. The public
 * fields are filled only by readFrom, which returns this so it can be chained after construction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class BrushRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public long startX;
    public long startY;
    public int style;
    public int hatch;
    public long color;
    public RawDataRecord children[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final BrushRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // Unsigned 32-bit reads land in long because values up to 4294967295 would overflow int.
        startX = reader.readUInt32();
        startY = reader.readUInt32();
        style = reader.readUInt16();
        hatch = reader.readUInt16();
        color = reader.readUInt32();
        children = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
