/*
 * Reads an object ID followed by a long reference and returns both, together with the header, as a
 * ReferenceRecord2. read forwards to readRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord2;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class ObjectRecordReader extends BaseTypedNodeReader {
    public ObjectRecordReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        ObjectId objectId = reader.readObjectId();
        // The reference is read as a long and stored unchanged; nothing here follows or checks it.
        long objectReference = reader.readLong();
        return new ReferenceRecord2(getHeader(), objectId, objectReference);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
