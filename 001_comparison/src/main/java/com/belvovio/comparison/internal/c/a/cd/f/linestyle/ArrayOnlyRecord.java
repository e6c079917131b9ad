/*
 * Decodes an ObjectHeader and then the RawDataRecord array that follows it from a
 * ByteStreamReader; readFrom fills both and returns this, so it can be chained after construction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class ArrayOnlyRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public RawDataRecord items[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final ArrayOnlyRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // readRecords gets the header just stored and a reader positioned right after it; items
        // stays null if readFrom is never called.
        items = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
