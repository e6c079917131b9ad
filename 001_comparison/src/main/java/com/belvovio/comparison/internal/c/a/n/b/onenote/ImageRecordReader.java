/*
 * Reads two object IDs, eight reserved bytes, an int and a short, in that order. They are returned
 * with the header as a BinaryObjectRecord, and read forwards to readRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.nodes.BinaryObjectRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class ImageRecordReader extends BaseTypedNodeReader {
    public ImageRecordReader(NodeReaderFactory factory, FileNodeHeader header) {
        super(factory, header);
    }

    public ObjectNode readRecord(TypedReader reader, RecordContext context) {
        ObjectId objectId1 = reader.readObjectId();
        ObjectId objectId2 = reader.readObjectId();
        // Exactly eight bytes are consumed and stored as they are; leaving them out would misalign
        // the width and height reads that follow.
        byte[] reserved = reader.readBytes(8L);
        int width = reader.readInt();
        int height = reader.readShort();
        return new BinaryObjectRecord(getHeader(), objectId1, objectId2, reserved, width, height);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readRecord(reader, context);
    }
}
