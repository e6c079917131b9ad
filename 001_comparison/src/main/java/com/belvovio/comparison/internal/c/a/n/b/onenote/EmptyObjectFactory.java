/*
 * Produces a TerminatorNode for its file node without reading anything, so the stream position is
 * left unchanged.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TerminatorNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class EmptyObjectFactory extends BaseTypedNodeReader {
    public EmptyObjectFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode) {
        super(readerFactory, fileNode);
    }

    /**
     * Neither the reader nor the context is used; every call returns a new node wrapping the same
     * file node header.
     */
    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        return new TerminatorNode(getFileNode());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
