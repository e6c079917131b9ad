package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectGroupDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

/**
 * Property node reader
 */
public class PropertyNodeReader extends BaseTypedNodeReader {
    /**
     * Initializes new instance of PropertyNodeReader class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     * @param fileNodeHeader    <see cref="FileNodeHeader"/>.
     */
    public PropertyNodeReader(NodeReaderFactory factory, FileNodeHeader fileNodeHeader) {
        super(factory, fileNodeHeader);
    }

    /**
     * Reads the property node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The object group declaration.
     */
    public ObjectNode readPropertyNode(TypedReader reader, RecordContext recordContext) {
        // Layout in order: header, body reference, an unsigned 32-bit value, then two strings.
        // Reordering these reads shifts every later field.
        HeaderData head = reader.readHeader().copy();
        BodyReferenceData reference1 = reader.readBodyReference();
        long ref2 = reader.readUnsignedInt();
        ObjectLinkData reference3 = reader.readString();
        ObjectLinkData reference4 = reader.readString();
        // The header is copied again before it is handed to the declaration.
        return new ObjectGroupDeclaration(getNodeHeader(), head.copy(), reference1, ref2, reference3, reference4);
    }

    /**
     * Reads the property node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The object group declaration.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readPropertyNode(reader, recordContext);
    }
}
