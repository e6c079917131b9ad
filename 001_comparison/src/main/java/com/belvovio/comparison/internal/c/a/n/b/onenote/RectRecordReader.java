/*
 * Reads two object IDs, an int and a short, in that order, and returns them with the header as an
 * ObjectPairRecord. read forwards to readRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.nodes.ObjectPairRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class RectRecordReader extends BaseTypedNodeReader {
    public RectRecordReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        ObjectId objectId1 = reader.readObjectId();
        ObjectId objectId2 = reader.readObjectId();
        int width = reader.readInt();
        // The layout matches ExtendedRecordReader's without its third ID, so the record ends right
        // after this short.
        int height = reader.readShort();
        return new ObjectPairRecord(getHeader(), objectId1, objectId2, width, height);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
