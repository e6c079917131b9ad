/*
 * Parses one chunk from a stream. read first takes an ObjectHeader from the input and keeps it as
 * the chunk's state, then passes that header to RecordArrayReader, which reads the record array
 * into items.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;

public class ArrayChunk implements IHeaderHolder {
    /**
     * Header of the record.
     */
    private ObjectHeader state;

    /**
     * Gets a copy of the record header.
     */
    @Override
    public final ObjectHeader getHeader() {
        return state.copy();
    }

    private void setSnapshot(ObjectHeader value) {
        state = value.copy();
    }

    public ArrayChunk() {
        // An empty header keeps getHeader from failing on a null state before read runs.
        state = new ObjectHeader();
    }

    public RawDataRecord[] items;

    public final ArrayChunk read(ByteStreamReader input) {
        setSnapshot(new ObjectHeader().read(input).copy());

        items = RecordArrayReader.readRecords(input, getHeader().copy());

        return this;
    }
}
