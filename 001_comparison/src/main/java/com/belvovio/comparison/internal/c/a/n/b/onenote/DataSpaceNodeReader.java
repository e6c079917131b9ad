package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.PaddedObjectDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

/**
 * Data space node reader
 */
public class DataSpaceNodeReader extends BaseTypedNodeReader implements DataSpaceReader {
    /**
     * Holds the body data from the latest readDataSpaceNode call. It is null before the first read
     * and replaced on each read.
     */
    private BodyData storage;

    /**
     * Initializes new instance of <see cref="DataSpaceNodeReader"/> class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     * @param fileNodeHeader    <see cref="FileNodeHeader"/>.
     */
    public DataSpaceNodeReader(NodeReaderFactory factory, FileNodeHeader fileNodeHeader) {
        super(factory, fileNodeHeader);
    }

    @Override
    public BodyData getStorage() {
        return storage;
    }

    private void setStorage(BodyData x) {
        storage = x;
    }

    /**
     * Reads the data space node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The PaddedObjectDeclaration.
     */
    public ObjectNode readDataSpaceNode(TypedReader reader, RecordContext recordContext) {
        // The reference's offset and size encodings come from the node header's stp and cb
        // formats. The reference must be read before the body it points to.
        Box contentSpace = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        setStorage((BodyData) new NodeDataReader<BodyData>(getFactory().bodyDataReader()).read(reader, contentSpace));
        // The same BodyData instance is both kept in storage and placed in the returned
        // declaration.
        return new PaddedObjectDeclaration(this.getNodeHeader(), contentSpace, getStorage());
    }

    /**
     * Reads the data space node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The PaddedObjectDeclaration.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readDataSpaceNode(reader, recordContext);
    }
}
