/*
 * Builds an ObjectSpaceLeafNode from a file node by reading, in order, a header, a file header, a
 * one-byte cRef and two ObjectLinkData values, then passing them with the base class's Decryptor
 * to the node. Each read advances the shared TypedReader, so this order must match the record
 * layout.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectSpaceLeafNode;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ByteReferenceListFactory extends SizedObjectFactoryBase {
    public ByteReferenceListFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode, Decryptor fileReaderSettings) {
        super(readerFactory, fileNode, fileReaderSettings);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        HeaderData objId = reader.readHeader().duplicate();
        BodyReferenceData partitionId = reader.readFileHeader();
        // cRef is a single byte here; ReferenceListFactory reads the same layout with a long in
        // this slot and builds an ObjectSpaceNode instead.
        byte cRef = reader.readByte();
        ObjectLinkData objRef = reader.readString();
        ObjectLinkData objRef2 = reader.readString();
        return new ObjectSpaceLeafNode(getFileNode(), objId.duplicate(), partitionId, cRef, objRef, objRef2, getSizeProvider());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
