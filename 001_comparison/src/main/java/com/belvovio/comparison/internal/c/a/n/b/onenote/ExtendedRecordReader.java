/*
 * Reads two object IDs, an int, a short and a third object ID, in that stream order, and packs
 * them with the header into an ObjectTripleRecord. read forwards to readRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.nodes.ObjectTripleRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class ExtendedRecordReader extends BaseTypedNodeReader {
    public ExtendedRecordReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        ObjectId objectId1 = reader.readObjectId();
        ObjectId objectId2 = reader.readObjectId();
        int width = reader.readInt();
        // The short is held in an int, so ObjectTripleRecord receives both width and height as
        // ints. The third ID is read only after it, so this read cannot be dropped.
        int height = reader.readShort();
        ObjectId objectId3 = reader.readObjectId();
        return new ObjectTripleRecord(getHeader(), objectId1, objectId2, width, height, objectId3);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
