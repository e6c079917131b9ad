/*
 * Reads one fixed-layout record in stream order: an object ID, an int index and a second object
 * ID. They are returned with the header as an IndexedRecord, and read simply forwards to
 * readRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.nodes.IndexedRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class ExtendedObjectReader extends BaseTypedNodeReader {
    public ExtendedObjectReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        ObjectId objectId1 = reader.readObjectId();
        // The int sits between the two IDs, so the three reads must stay in this order or the
        // second ID is taken from the wrong bytes.
        int index = reader.readInt();
        ObjectId objectId2 = reader.readObjectId();
        return new IndexedRecord(getHeader(), objectId1, index, objectId2);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
