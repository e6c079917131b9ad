package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndDeclarationFileData;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

/**
 * Property set node reader
 */
public class PropertySetNodeReader extends BaseTypedNodeReader {
    /**
     * Initializes new instance of PropertySetNodeReader class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     * @param fileNodeHeader    <see cref="FileNodeHeader"/>.
     */
    public PropertySetNodeReader(NodeReaderFactory factory, FileNodeHeader fileNodeHeader) {
        super(factory, fileNodeHeader);
    }

    /**
     * Reads the property set node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The Fnd declaration file data.
     */
    public ObjectNode readPropertySetNode(TypedReader reader, RecordContext recordContext) {
        // Layout in order: header, body reference, a one-byte reference count, then two strings.
        HeaderData head = reader.readHeader().copy();
        BodyReferenceData reference1 = reader.readBodyReference();
        byte cRef = reader.readByte();
        // The first string is kept as the file data reference. The order of the two string reads
        // decides which is which.
        ObjectLinkData fileDataReference = reader.readString();
        ObjectLinkData reference2 = reader.readString();
        // The header is copied again before it is handed to the declaration.
        return new FndDeclarationFileData(getNodeHeader(), head.copy(), reference1, cRef, fileDataReference,
                reference2);
    }

    /**
     * Reads the property set node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The Fnd declaration file data.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readPropertySetNode(reader, recordContext);
    }
}
