/*
 * Reads a record laid out as a reference, an object id, a single flag byte and a property set, and
 * returns them as a FlagsByteRecord. It follows the same steps as BitfieldRecordReader, except
 * that the flags fit in one byte and no reference count is read between the flags and the property
 * set.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class FlagsByteRecordReader extends BaseTypedNodeReader {
    public FlagsByteRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readFlagsByteRecord(TypedReader reader, RecordContext context) {
        Box ratio = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        HeaderData headerData = reader.readHeader().getObjectId();
        // One byte gives eight bits: two flag bits, then six reserved bits that readByte(6)
        // gathers into a byte.
        BitReader bits = new BitReader(reader.readByte());
        boolean hasOidReferences = bits.readBit();
        boolean hasOsidReferences = bits.readBit();
        byte reserved = bits.readByte(6);
        // The property set begins right after the flag byte and is read with the reference
        // obtained first.
        ObjectPropSet propSet = (ObjectPropSet) new NodeDataReader<ObjectPropSet>(getFactory().getPropertySetReader(), 1).read(reader, ratio);
        return new FlagsByteRecord(getNodeHeader(), ratio, headerData.getObjectId(), hasOidReferences, hasOsidReferences, reserved, propSet);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readFlagsByteRecord(reader, context);
    }
}
