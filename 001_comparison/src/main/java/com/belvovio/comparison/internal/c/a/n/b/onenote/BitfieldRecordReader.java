/*
 * Decodes one record body in a fixed order: a reference sized by the node header's stp and cb
 * formats, an object id, a four-byte packed flag word, a reference count and a nested property
 * set. All of these go into a FlagsRecord. The read override only delegates, so the factory can
 * treat this reader like any other typed node reader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.document.render.core.system.collections.BitArray;

public class BitfieldRecordReader extends BaseTypedNodeReader {

    public BitfieldRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readBitfieldRecord(TypedReader reader, RecordContext context) {
        Box ratio = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        HeaderData headerData = reader.readHeader().getObjectId();
        // The four bytes give 32 bits, and they are used up fully: two flag bits, then 30 reserved
        // bits. Changing a width would shift every later field.
        BitReader bits = new BitReader(reader.readBytes(4)); // compact bits
        boolean hasOidReferences = bits.readBit();
        boolean hasOsidReferences = bits.readBit();
        BitArray reserved = bits.readBitArray(30);
        long countReferences = reader.readLong();
        // The property set follows the reference count in the stream and is read through a
        // NodeDataReader that wraps the factory's shared property set reader. It receives the
        // reference read first.
        ObjectPropSet propSet = (ObjectPropSet) new NodeDataReader<ObjectPropSet>(getFactory().getPropertySetReader(), 1).read(reader, ratio);
        return new FlagsRecord(getNodeHeader(), ratio, headerData.getObjectId(), hasOidReferences, hasOsidReferences, reserved, countReferences, propSet);

    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readBitfieldRecord(reader, context);
    }

}
