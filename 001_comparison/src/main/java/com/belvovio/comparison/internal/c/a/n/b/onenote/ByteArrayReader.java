/*
 * Reads a raw byte array whose size is the byte count of the record context's length, and the
 * generic read entry point simply delegates to readBytes.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

class ByteArrayReader implements NodeReader<byte[]> {
    public byte[] readBytes(TypedReader reader, RecordContext context) {
        return reader.readBytes(context.getLength().getByteCount());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readBytes(reader, context);
    }
}
