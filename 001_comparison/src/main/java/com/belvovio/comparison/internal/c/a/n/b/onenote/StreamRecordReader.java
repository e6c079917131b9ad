/*
 * Reads a record holding a reference, an object id and a nested file node list, and returns them
 * in an FndObjectWithChildren. The child list is decoded by the factory's node list reader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithChildren;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class StreamRecordReader extends BaseTypedNodeReader {
    public StreamRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readStreamRecord(TypedReader reader, RecordContext context) {
        Box ratio = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        ObjectId objectId = reader.readObjectId();
        // The child list is read through a NodeDataReader wrapping the node list reader and is
        // given the reference read first. The cast expects a FileNodeList back.
        FileNodeList children = (FileNodeList) new NodeDataReader<FileNodeList>(getFactory().getNodeListReader(), 2).read(reader, ratio);
        return new FndObjectWithChildren(getNodeHeader(), ratio, objectId, children);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readStreamRecord(reader, context);
    }
}
