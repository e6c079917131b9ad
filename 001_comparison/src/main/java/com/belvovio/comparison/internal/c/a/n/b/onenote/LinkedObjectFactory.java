/*
 * Builds a FileDataStoreNode by reading a box placed by the node's stp and cb formats and an
 * ObjectId, then reading a nested FileNodeList through that box. The nested list is parsed by a
 * list reader built with the base class's Decryptor, so a node can carry a whole subtree of
 * further nodes.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class LinkedObjectFactory extends SizedObjectFactoryBase {
    public LinkedObjectFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode, Decryptor fileReaderSettings) {
        super(readerFactory, fileNode, fileReaderSettings);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        Box fileData = reader.readRatio(getFileNode().getStpFormat(), getFileNode().getCbFormat());
        ObjectId objId = reader.readObjectId();
        // The nested read happens before the node is constructed, so a failure anywhere inside the
        // sublist aborts this node as well.
        FileNodeList nodes = ((FileNodeList) new NodeDataReader<FileNodeList>(getReaderFactory()
                .createFileNodeListReader(getSizeProvider()), 2)
                .read(reader, fileData));
        return new FileDataStoreNode(getFileNode(), fileData, objId, nodes, getSizeProvider());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
