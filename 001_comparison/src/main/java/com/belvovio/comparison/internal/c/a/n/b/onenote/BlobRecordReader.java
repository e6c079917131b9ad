/*
 * Reads a record whose body is only an object id and wraps it with the node header in an
 * FndObjectWithReference. No reference or nested data is read.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class BlobRecordReader extends BaseTypedNodeReader {
    public BlobRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readBlobRecord(TypedReader reader, RecordContext context) {
        // The context argument is ignored, so the result depends only on the bytes at the reader's
        // position and on the node header.
        ObjectId objectId = reader.readObjectId();
        return new FndObjectWithReference(getNodeHeader(), objectId);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readBlobRecord(reader, context);
    }
}
