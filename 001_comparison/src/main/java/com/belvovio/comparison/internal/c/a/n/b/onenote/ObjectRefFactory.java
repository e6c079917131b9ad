/*
 * Reads a header and a long cRef and wraps them with the file node header in an ObjectRefNode;
 * unlike ObjectIdFactory it reads a HeaderData rather than an ObjectId.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.engine.formats.note.document.fileDataStore.ObjectRefNode;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ObjectRefFactory extends BaseTypedNodeReader {
    public ObjectRefFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode) {
        super(readerFactory, fileNode);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        // The header returned by the reader is duplicated here, and duplicate is called again when
        // it is handed to the node.
        HeaderData objId = reader.readHeader().duplicate();
        long cRef = reader.readLong();
        return new ObjectRefNode(getFileNode(), objId.duplicate(), cRef);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
