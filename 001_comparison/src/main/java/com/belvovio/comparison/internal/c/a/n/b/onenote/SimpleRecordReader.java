/*
 * Handles nodes with no payload. readRecord consumes nothing from the reader and returns a
 * HeaderOnlyRecord carrying just the header, leaving the stream position unchanged.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.HeaderOnlyRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class SimpleRecordReader extends BaseTypedNodeReader {
    public SimpleRecordReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        // EncryptedRecordReader maps ID 0x1c to this reader.
        return new HeaderOnlyRecord(getHeader());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
