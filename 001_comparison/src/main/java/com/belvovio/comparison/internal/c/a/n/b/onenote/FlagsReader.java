/*
 * Parses an object declaration: an object id followed by a six-byte packed field. That field is
 * split into a class index, a four-bit field, reserved bits and two reference flags, and the
 * result is returned as an ObjectDeclarationWithRefCount. Unlike the typed readers, it takes no
 * node header and reads no reference.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.document.render.core.system.collections.BitArray;

public class FlagsReader extends BaseNodeReader {

    public FlagsReader(NodeReaderFactory factory) {
        super(factory);
    }

    public ObjectDeclarationWithRefCount readFlags(TypedReader reader, RecordContext context) {

        HeaderData headerData = reader.readHeader().getObjectId();

        // The six bytes give 48 bits, split 10 + 4 + 2 + 1 + 1 + 30 = 48. The reads below must
        // stay in this order and with these widths, or every later field is misaligned.
        BitReader bits = new BitReader(reader.readBytes(6)); //48bit/8bit

        long classIndex = bits.readBits(10);
        long odcs = bits.readBits(4);
        long reserved1 = bits.readBits(2);
        boolean hasOidReferences = bits.readBit();
        boolean hasOsidReferences = bits.readBit();
        BitArray reserved2 = bits.readBitArray(30);

        return new ObjectDeclarationWithRefCount(
                headerData.getObjectId(),
                classIndex,
                odcs,
                reserved1,
                hasOidReferences,
                hasOsidReferences,
                reserved2);

    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readFlags(reader, context);
    }
}
