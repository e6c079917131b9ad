/*
 * Reads a record made of a reference, an object declaration, a one-byte reference count and a
 * property set, in that order, and packs them into an FndObjectWithBodyRefCount. The factory
 * supplies both nested readers. The declaration reader gets an extent built from an offset read
 * here.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.document.render.core.formats.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ByteRecordReader extends BaseTypedNodeReader {
    public ByteRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readByteRecord(TypedReader reader, RecordContext context) {
        Box ratio = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        int i = 10;
        // The extent pairs the offset just read from the stream with a length from MathUtil.mask.
        // The cast holds only if the declaration reader returns an ObjectDeclarationWithRefCount.
        ObjectDeclarationWithRefCount declaration = (ObjectDeclarationWithRefCount) getFactory().getObjectDeclarationReader().read(reader, new ExtentValue(reader.readOffset(), MathUtil.mask((byte) 10, 6)));
        // A single byte holds the count here, where LongRecordReader reads a long at the same
        // step.
        byte countReferences = reader.readByte();
        ObjectPropSet propSet = (ObjectPropSet) new NodeDataReader<ObjectPropSet>(getFactory().getPropertySetReader(), 1).read(reader, ratio);
        return new FndObjectWithBodyRefCount(getNodeHeader(), ratio, declaration, countReferences, propSet);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readByteRecord(reader, context);
    }
}
