package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.lib.vendor.notes.system.collections.BitArray;

/**
 * Object declaration node reader
 */
public class ObjectDeclarationNodeReader extends BaseNodeReader {
    /**
     * Initializes new instance of ObjectDeclarationNodeReader class.
     *
     * @param factory     <see cref="NodeReaderFactory"/>.
     */
    public ObjectDeclarationNodeReader(NodeReaderFactory factory) {
        super(factory);
    }

    /**
     * Reads the object declaration.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The Object declaration.
     */
    public ObjectDeclaration2 readObjectDeclaration(TypedReader reader, RecordContext recordContext) {
        // Field order is fixed: header, body reference, then one flag byte.
        HeaderData head = reader.readHeader().copy();

        BodyReferenceData reference = reader.readBodyReference();

        // Callers pass a 9-byte extent for this declaration.
        BitReader headerBitReader = new BitReader(reader.readByte());

        // The flag bits are read in order. The first bit gives OID references, the second OSID
        // references, and the remaining six are kept as reserved.
        boolean hasOidReferences = headerBitReader.readBit();
        boolean hasOsidReferences = headerBitReader.readBit();
        BitArray reserved = headerBitReader.readBitArray(6);

        return new ObjectDeclaration2(head.copy(), reference, hasOidReferences, hasOsidReferences, reserved);
    }

    /**
     * Reads the object declaration.
     *
     * @param reader        <see cref="TypedReader"/>.
     * @param recordContext <see cref="RecordContext"/>.
     * @return The Object declaration.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readObjectDeclaration(reader, recordContext);
    }
}
