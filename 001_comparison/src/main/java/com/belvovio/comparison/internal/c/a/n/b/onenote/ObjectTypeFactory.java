/*
 * Reads a single ObjectId and returns it with the file node header as an ObjectTypeNode; the
 * record context is ignored.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.engine.formats.note.document.fileDataStore.ObjectTypeNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ObjectTypeFactory extends BaseTypedNodeReader {
    public ObjectTypeFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode) {
        super(readerFactory, fileNode);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        // This is the only read, so the stream advances by exactly one ObjectId for this kind of
        // file node.
        ObjectId objType = reader.readObjectId();
        return new ObjectTypeNode(getFileNode(), objType);
    }


    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
