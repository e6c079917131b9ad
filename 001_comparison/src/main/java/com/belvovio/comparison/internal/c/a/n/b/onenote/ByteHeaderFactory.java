/*
 * Builds a ByteDataBlobNode from one file node by reading its parts from the stream in a fixed
 * order. First comes a box located by the node's stp and cb formats, then an ObjectDeclaration2,
 * then a one-byte cRef. Last come a property set and a type id, both read through the box. The
 * Decryptor held by the base class is handed to the property-set reader and to the node.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteDataBlobNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.engine.formats.note.document.util.MathUtil;

public class ByteHeaderFactory extends SizedObjectFactoryBase {
    public ByteHeaderFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode, Decryptor fileReaderSettings) {
        super(readerFactory, fileNode, fileReaderSettings);
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        Box fileData = reader.readRatio(getFileNode().getStpFormat(), getFileNode().getCbFormat());
        // The declaration is read over an extent that starts at the current stream position and
        // has a fixed length, so it must come straight after the box read; moving it would shift
        // every later field.
        ObjectDeclaration2 objectBinaryData = ((ObjectDeclaration2) getReaderFactory().createStreamReaderN().read(reader, new ExtentValue(reader.getPosition(), MathUtil.toInt((byte) 9, 6))));
        byte cRef = reader.readByte();
        // Both NodeDataReader calls get fileData as their record context and use readers obtained
        // from the shared NodeReaderFactory.
        ObjectPropSet objectProps = ((ObjectPropSet) new NodeDataReader<ObjectPropSet>(getReaderFactory().createReaderN(getSizeProvider()), 1)
                .read(reader, fileData));
        byte[] objectTypeId = ((byte[]) new NodeDataReader<byte[]>(getReaderFactory().getBytes(), 1)
                .read(reader, fileData));
        return new ByteDataBlobNode(getFileNode(), fileData, objectBinaryData, cRef, objectProps, objectTypeId, getSizeProvider());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
