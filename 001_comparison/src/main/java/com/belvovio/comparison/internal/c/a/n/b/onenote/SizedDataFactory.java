/*
 * Reads an ObjectId and an int size and wraps them with the file node header in a
 * ConnectorElement; no box or Decryptor is involved.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ConnectorElement;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class SizedDataFactory extends BaseTypedNodeReader {
    public SizedDataFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode) {
        super(readerFactory, fileNode);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        ObjectId dataHeaderId = reader.readObjectId();
        // size is read after the ObjectId and passed on exactly as read; its range is not checked
        // at this point.
        int size = reader.readInt();
        return new ConnectorElement(getFileNode(), dataHeaderId, size);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
