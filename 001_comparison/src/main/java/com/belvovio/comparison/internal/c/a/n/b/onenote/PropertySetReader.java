/*
 * Decodes a property set. First come up to three object streams, each a packed header followed by
 * a run of object ids. Then comes a property list: every property header is read before any value,
 * and each header's kind decides how many bytes its value takes. Kind 17 nests a whole property
 * list and kind 16 a vector of them, so readPropertyList, readVectorValue and readPropertySet
 * recurse on the same reader. Every step consumes bytes in stream order, so no read may be skipped
 * or reordered.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.document.render.core.formats.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.model.CompactId;
import com.belvovio.comparison.internal.c.a.n.b.model.LengthPrefixedBlob;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStream;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStreamHeader;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.model.VectorValue;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.document.render.core.system.collections.Generic.List;

public class PropertySetReader implements NodeReader {

    public ObjectPropSet readPropertySet(TypedReader reader, RecordContext context) {
        return readSection(reader);
    }

    public ObjectPropSet readSection(TypedReader reader) {
        return readSectionHeaders(reader);

    }

    /**
     * Reads a count, then that many packed property headers, then one value per header in the same
     * order. An empty list still consumes the count.
     */
    protected PropertyList readPropertyList(TypedReader reader) {
        int count = reader.readInt();
        List<CompactId> propertyHeaders = new List<CompactId>();
        // Every header is read before any value, because the values follow all the headers in the
        // stream.
        for (int i = 0; MathUtil.castInteger(i, 8) < MathUtil.castInteger(count, 8); i++) {
            propertyHeaders.addItem(readPropertyHeader(reader));
        }
        List<Property> properties = new List<Property>();
        for (CompactId propertyId : propertyHeaders) {
            // The kind alone fixes the value's size. For example, kind 4 consumes two bytes and
            // kind 6 eight, while kind 7 reads a length and then that many bytes.
            switch (propertyId.getKind()) {
                case 2:
                case 10:
                case 12:
                case 1:
                // Kinds 1, 2, 10 and 12, and any unknown kind, add a property with no value and
                // read no bytes, so the stream is not advanced for them.
                default:
                    properties.addItem(new Property(propertyId));
                    continue;
                case 9:
                case 11:
                case 13:
                    properties.addItem(new Property(propertyId, reader.readLong()));
                    continue;
                case 4:
                    properties.addItem(new Property(propertyId, reader.readBytes(2)));
                    continue;
                case 6:
                    properties.addItem(new Property(propertyId, reader.readBytes(8)));
                    continue;
                case 5:
                    properties.addItem(new Property(propertyId, reader.readBytes(4)));
                    continue;
                case 7:
                    properties.addItem(new Property(propertyId, readLengthPrefixedBlob(reader)));
                    continue;
                case 3:
                    properties.addItem(new Property(propertyId, reader.readByte()));
                    continue;
                // Kind 16 reads a vector of nested property lists, and kind 17 reads one nested
                // list by recursing into this method.
                case 16:
                    properties.addItem(new Property(propertyId, readVectorValue(reader)));
                    continue;
                case 17:
                    properties.addItem(new Property(propertyId, readPropertyList(reader)));
                    continue;
            }
        }
        return new PropertyList(count, properties);
    }

    /**
     * The group stream is always read. The context id stream is read only when the group header
     * does not flag it as absent. The extended stream is read only after a context id stream whose
     * header flags it, so it never appears without the second stream.
     */
    private ObjectPropSet readSectionHeaders(TypedReader reader) {
        ObjectStream groupList = readSectionRecord(reader);
        ObjectStream contextIdList = null;
        ObjectStream extendedGuidList = null;
        if (!groupList.getHeader().isOsidStreamNotPresent()) {
            contextIdList = readSectionRecord(reader);
        }
        if (contextIdList != null && contextIdList.getHeader().isExtendedStreamsPresent()) {
            extendedGuidList = readSectionRecord(reader);
        }
        // The property list comes last, after whichever object streams were present.
        PropertyList properties = readPropertyList(reader);
        return new ObjectPropSet(groupList, contextIdList, extendedGuidList, properties);
    }

    private CompactId readPropertyHeader(TypedReader reader) {
        BitReader bits = new BitReader(reader.readBytes(4)); // read compactbits
        // 26 bits of id, five bits of kind and one flag bit fill the four bytes exactly.
        int propertyId = MathUtil.castToInt(bits.readBits(26), 10);  //read uint26
        byte kind = MathUtil.castByte(bits.readByte(5), 6);  // read enm5
        boolean boolData27 = bits.readBit();
        return new CompactId(propertyId, kind, boolData27);
    }

    private VectorValue readVectorValue(TypedReader reader) {
        long count = reader.readLong();
        CompactId propId = readPropertyHeader(reader);
        // Every element of a vector must be a nested property list, kind 17. Any other kind throws
        // before any element is read.
        if (propId.getKind() != 17) {
            throw ExceptionFactory.createException("The type of the child property is not correct. The type must be PropertyIdType.PropertySet.");
        }
        List<Property> values = new List<Property>();
        // Each of the count elements reuses the single header read above and consumes one full
        // property list. A count of zero reads nothing more.
        for (int i = 0; i < MathUtil.castLong(count, 10); i++) {
            values.addItem(new Property(propId, readPropertyList(reader)));
        }
        return new VectorValue(count, propId, values);
    }

    private LengthPrefixedBlob readLengthPrefixedBlob(TypedReader reader) {
        long size = reader.readLong();
        // Sizes of 0x40000000 or more throw before any data is read. For example, 1073741823 is
        // accepted and then read in full.
        if (MathUtil.castLong(size, 10) >= MathUtil.castLong(1073741824L, 10)) {
            throw ExceptionFactory.createException("The size of data must be less than 0x40000000 for FourBytesOfLengthFollowedByData type.");
        }
        byte[] data = reader.readBytes(MathUtil.castLongObject(size, 10));
        return new LengthPrefixedBlob(size, data);
    }

    private ObjectStreamHeader readSectionEntry(TypedReader reader) {
        // read compact bit
        byte[] data = reader.readBytes(4);
        BitReader bits = new BitReader(data);
        // Java evaluates arguments left to right, so the bits are taken as a 24-bit count, then
        // six bits, then two flags: 32 bits, the whole four bytes.
        return new ObjectStreamHeader(
                bits.readBits(24),
                bits.readBits(6),
                bits.readBit(),
                bits.readBit()
        );
    }

    private ObjectStream readSectionRecord(TypedReader reader) {
        ObjectStreamHeader header = readSectionEntry(reader);
        List entries = new List();
        // The 24-bit count from the header says how many object ids follow; each is read through
        // readHeader.
        for (int i = 0; i < MathUtil.castLong(header.getCount(), 10); i++) {
            entries.addItem(reader.readHeader().getObjectId());
        }
        return new ObjectStream(header, entries);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readPropertySet(reader, context);
    }
}
