/*
 * Decodes border style records from two byte layouts into NodeImpl items. decodeItems reads a
 * count from a header byte and then reads fixed 58-byte records starting at offset 840. The names
 * of those records sit one after another right after the last record, so the record position and
 * the name position advance together. decodeAltItems reads back-to-back 38-byte records that carry
 * no name, range or row. Both methods turn colour bytes into colours through ColorTable.colorOf.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.fields.system.lang.BitUtils;
import com.belvovio.comparison.internal.core.formats.fields.system.util.IntParser;

class BorderStyleReader extends ItemDecoder {
    @Override
    public ObjectList<NodeImpl> decodeItems(byte[] data) {
        // Data no longer than 812 bytes has no count byte, so an empty list is returned and the
        // inherited item list is left untouched.
        if (data.length <= 812) {
            return new ObjectList<NodeImpl>();
        }

        // The count comes from the upper bits of the byte at 812, after a right shift of 6 bits.
        int count = (int)BitUtils.shiftRight(data[812], 6);
        // The list is stored through setItems, so each call replaces the items from any earlier
        // call.
        this.setItems(new ObjectList<NodeImpl>(count + 1));
        // Names follow the fixed-size 58-byte records
        int nameOffset = 840 + count * 58;

        // With a count of 3, the records sit at 840, 898 and 956, and the names start at 840 + 3 *
        // 58 = 1014.
        for (int i = 0, offset = 840; i < count; i++, offset += 58) {
            // The loop stops rather than throwing once a record would run past the end or the name
            // position leaves the array, and nameOffset < 0 catches int overflow. Items decoded
            // before that point are still returned.
            if (offset + 58 > data.length || nameOffset < 0 || nameOffset >= data.length) {
                break;
            }

            NodeImpl border = new NodeImpl();
            border.setName(ByteReader.decodeFrom(data, nameOffset));
            // The name position advances two bytes per character plus a two-byte terminator, so a
            // 4-character name moves it by 10.
            nameOffset += (border.getName().length() + 1) * 2;

            border.setMiddleShape(data[offset]);
            border.setMiddleFillPattern(data[offset + 1]);
            // Bytes are sign-extended when passed to colorOf, so values from 128 to 255 arrive
            // negative and get the default colour.
            border.setMiddleColor(ColorTable.colorOf(data[offset + 2]).toColor());

            // Shape and shape type are packed into one byte as type * 21 + shape
            border.setStartShape(data[offset + 4] % 21);
            // A byte of 47 gives shape 5 and type 2. A negative byte gives negative results,
            // because Java's % and / keep the sign.
            border.setStartShapeType((int)data[offset + 4] / 21);
            border.setStartColor(ColorTable.colorOf(data[offset + 5]).toColor());

            border.setEndShape(data[offset + 6] % 21);
            border.setEndShapeType((int)data[offset + 6] / 21);
            border.setEndColor(ColorTable.colorOf(data[offset + 7]).toColor());

            border.setFrom(ByteReader.readInt16(data, offset + 8) + 0xB400000);
            border.setTo(ByteReader.readInt16(data, offset + 12) + 0xB400000);
            // The stored row is one more than the byte at 32, so a byte of 0 becomes row 1.
            border.setRow(data[offset + 32] + 1);

            // Five 32-bit values at a 4-byte stride from offset 34 fill the side fields.
            border.setLeftField(ByteReader.readNonNegativeInt(data, offset + 34));
            border.setRightField(ByteReader.readNonNegativeInt(data, offset + 38));
            border.setTopField(ByteReader.readNonNegativeInt(data, offset + 42));
            border.setBottomField(ByteReader.readNonNegativeInt(data, offset + 46));
            border.setInsideField(ByteReader.readNonNegativeInt(data, offset + 50));

            // Two 48-bit little-endian values at 16 and 24 are expanded to flag lists. The second
            // call passes 64 as its first argument, so its entries stay apart from the first's.
            // The joined list is then formatted into the show-for value.
            ObjectList options = expandBitFlags(0, ByteReader.readLong48LE(data, offset + 16));
            options.addAll(expandBitFlags(64, ByteReader.readLong48LE(data, offset + 24)));
            border.setShowFor(NameKind.formatTypes(options));

            this.getItems().add(border);
        }

        return this.getItems();
    }

    @Override
    public ObjectList<NodeImpl> decodeAltItems(byte[] data) {
        // This method builds a fresh local list and, unlike decodeItems, never calls setItems.
        ObjectList<NodeImpl> result = new ObjectList<NodeImpl>();
        if (data.length < 38)
            return result;

        // Any tail shorter than 38 bytes is ignored, so 80 bytes give 2 records and 4 leftover
        // bytes.
        int count = data.length / 38;

        for (int i = 0, offset = 0; i < count; i++, offset += 38) {
            NodeImpl border = new NodeImpl();
            // The first 32-bit value of each record is parsed straight into the show-for value,
            // and bytes 4 and 5 are not read.
            border.setShowFor(IntParser.parse(ByteReader.readInt32(data, offset)));

            border.setMiddleShape(data[offset + 6]);
            border.setMiddleFillPattern(data[offset + 7]);
            border.setMiddleColor(ColorTable.colorOf(data[offset + 8]).toColor());

            border.setStartShape(data[offset + 9] % 21);
            border.setStartShapeType((int)data[offset + 9] / 21);
            border.setStartColor(ColorTable.colorOf(data[offset + 10]).toColor());

            border.setEndShape(data[offset + 11] % 21);
            border.setEndShapeType((int)data[offset + 11] / 21);
            border.setEndColor(ColorTable.colorOf(data[offset + 12]).toColor());

            border.setLeftField(ByteReader.readNonNegativeInt(data, offset + 16));
            border.setRightField(ByteReader.readNonNegativeInt(data, offset + 20));
            border.setTopField(ByteReader.readNonNegativeInt(data, offset + 24));
            border.setBottomField(ByteReader.readNonNegativeInt(data, offset + 28));
            border.setInsideField(ByteReader.readNonNegativeInt(data, offset + 32));

            result.add(border);
        }

        return result;
    }
}
