package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.lib.vendor.notes.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.lib.vendor.notes.core.fileDataStore.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

/**
 * Object data node reader
 */
public class ObjectDataNodeReader extends BaseTypedNodeReader {
    /**
     * Initializes new instance of <see cref="ObjectDataNodeReader"/> class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     * @param fileNodeHeader    <see cref="FileNodeHeader"/>.
     */
    public ObjectDataNodeReader(NodeReaderFactory factory, FileNodeHeader fileNodeHeader) {
        super(factory, fileNodeHeader);
    }

    /**
     * Reads the object data node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The ObjectDeclarationWithRefCount.
     */
    public ObjectNode readObjectDataNode(TypedReader reader, RecordContext recordContext) {
        // The property set lives at this reference. Its offset and size encodings come from the
        // node header's stp and cb formats.
        Box fileNodeData = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        int declarationSize = 9;
        // A 9-byte declaration follows the reference in the node stream.
        ObjectDeclaration2 objectDeclaration = (ObjectDeclaration2) getFactory().objectDeclarationReader()
                .read(reader, new ExtentValue(reader.getPosition(), MathUtil.byteToInt((byte) 9, 6)));
        // A one-byte reference count follows the declaration, where ObjectGroupNodeReader reads a
        // 4-byte osid instead.
        byte cRef = reader.readByte();
        // The property set is read from the location named by fileNodeData, after all inline
        // fields.
        ObjectPropSet data = (ObjectPropSet) new NodeDataReader<ObjectPropSet>(
                getFactory().propertySetReader(), 1).read(reader, fileNodeData);
        return new ObjectDeclarationWithRefCount(getNodeHeader(), fileNodeData, objectDeclaration, cRef, data);
    }

    /**
     * Reads the object data node.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The ObjectDeclarationWithRefCount.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readObjectDataNode(reader, recordContext);
    }
}
