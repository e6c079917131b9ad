/*
 * Parses a chunk in stream order: the ObjectHeader, stored as state; a long, stored in count; then
 * the record array, read by RecordArrayReader using the stored header and kept in items.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;

public class LongChunkD implements IHeaderHolder {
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

    public LongChunkD() {
        state = new ObjectHeader();
    }

    public long count;

    public RawDataRecord[] items;

    public final LongChunkD read(ByteStreamReader input) {
        setSnapshot(new ObjectHeader().read(input).copy());

        // Reordering this with either neighbouring read would shift every later field, since each
        // read continues where the last stopped; count plays no part in readRecords.
        count = input.readLong();

        items = RecordArrayReader.readRecords(input, getHeader().copy());

        return this;
    }
}
