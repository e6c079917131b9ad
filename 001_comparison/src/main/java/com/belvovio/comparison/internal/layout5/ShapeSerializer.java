/*
 * Fills a caller-supplied EntryData from a RecordReader by reading six named fields in a fixed
 * order, and returns that same instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.reader.RecordReader;

final class ShapeSerializer extends RecordSerializer<EntryData>
{
    public ShapeSerializer(final DocumentContext workbookInternal, final ChainBuilder comparerInternal) {
        super(EntryData.class, workbookInternal, comparerInternal, 32768L);
    }
    
    @Override
    public EntryData read(final RecordReader reader, final EntryData e) {
        e.setColumnIndex(this.readInt(reader, StringDecoder.decode(new byte[]{})));
        e.setLabel(this.readString(reader, StringDecoder.decode(new byte[]{})));
        e.setName(this.readString(reader, StringDecoder.decode(new byte[]{})));
        e.setSpanCount(this.readInt(reader, StringDecoder.decode(new byte[]{})));
        e.setColumnSpan(this.readInt(reader, StringDecoder.decode(new byte[]{})));
        // Only the row index has a fallback: readIntOrDefault is given 0 for it, while every other
        // field uses a plain reader.
        e.setRowIndex(this.readIntOrDefault(reader, StringDecoder.decode(new byte[]{}), 0));
        return e;
    }
}
