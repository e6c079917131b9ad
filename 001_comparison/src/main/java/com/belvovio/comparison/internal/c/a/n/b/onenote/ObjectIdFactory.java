/*
 * Reads an ObjectId followed by a long cRef from the stream and wraps them with the file node
 * header in an ObjectIdNode; no box or Decryptor is involved.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.engine.formats.note.document.fileDataStore.ObjectIdNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ObjectIdFactory extends BaseTypedNodeReader {
    public ObjectIdFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode) {
        super(readerFactory, fileNode);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        ObjectId objId = reader.readObjectId();
        // The ObjectId must be read first; swapping the two reads would misplace both values,
        // since each read advances the shared stream.
        long cRef = reader.readLong();
        return new ObjectIdNode(getFileNode(), objId, cRef);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
