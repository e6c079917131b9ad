package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.lib.vendor.notes.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectReferenceDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

/**
 * Object group node reader
 */
public class ObjectGroupNodeReader extends BaseTypedNodeReader {
    /**
     * Initializes new instance of ObjectGroupNodeReader class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     * @param fileNodeHeader    <see cref="FileNodeHeader"/>.
     */
    public ObjectGroupNodeReader(NodeReaderFactory factory, FileNodeHeader fileNodeHeader) {
        super(factory, fileNodeHeader);
    }

    /**
     * Reads the object group node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The object reference declaration.
     */
    public ObjectNode readObjectGroupNode(TypedReader reader, RecordContext recordContext) {
        // The property set lives at this reference, not inline. Its encoding comes from the node
        // header's stp and cb formats.
        Box fileNodeData = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        int declarationSize = 9;
        // A 9-byte declaration follows the reference in the node stream.
        ObjectDeclaration2 objectDeclaration = (ObjectDeclaration2) getFactory().objectDeclarationReader()
                .read(reader, new ExtentValue(reader.getPosition(), MathUtil.byteToInt((byte) 9, 6)));
        // After the declaration comes an unsigned 32-bit osid. The reads must keep this order.
        long osid = reader.readUnsignedInt();
        // The property set is read from the location named by fileNodeData, after the inline
        // fields above have been consumed.
        ObjectPropSet objectPropSet = (ObjectPropSet) new NodeDataReader<ObjectPropSet>(
                getFactory().propertySetReader(), 1).read(reader, fileNodeData);
        return new ObjectReferenceDeclaration(getNodeHeader(), fileNodeData, objectDeclaration, osid, objectPropSet);
    }

    /**
     * Reads the object group node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The object reference declaration.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readObjectGroupNode(reader, recordContext);
    }
}
