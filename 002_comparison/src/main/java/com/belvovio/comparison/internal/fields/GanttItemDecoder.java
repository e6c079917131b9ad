/*
 * Decodes bar-style records from two binary layouts into NodeImpl lists. decodeItems reads a count
 * and then fixed 195-byte records from a known offset, and replaces the decoder's stored item
 * list. decodeAltItems splits a buffer of back-to-back 71-byte records into a fresh list and
 * leaves the stored list alone.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.schedule.common.collections.ObjectList;
import com.belvovio.comparison.internal.core.project.schedule.common.lang.BitUtils;

class GanttItemDecoder extends ItemDecoder {
    GanttItemDecoder() {
    }

    @Override
    public ObjectList<NodeImpl> decodeItems(byte[] data) {
        // The record count sits at byte 2243; a negative value returns the previously stored items
        // unchanged.
        int number = BitUtils.toInt(Byte.valueOf(data[2243]), 6);
        if (number < 0) {
            return getItems();
        }
        setItems(new ObjectList(number + 1));
        // The first record starts at 2255, and each later one starts 195 bytes after the previous,
        // so the second is at 2450.
        int start_pos = 2255;
        int i = 0;
        while (i < number) {
            NodeImpl _tmp = new NodeImpl();
            _tmp.setName(ByteReader.readString(data, start_pos + 91));
            _tmp.setMiddleShape(data[start_pos]);
            _tmp.setMiddleFillPattern(data[start_pos + 1]);
            _tmp.setMiddleColor(ByteReader.readColorValue(data, start_pos + 2).toColor());
            // One byte packs shape and type: value % 25 is the shape and value / 25 the type, so
            // 53 gives shape 3 and type 2.
            _tmp.setStartShape(data[start_pos + 15] % 25);
            _tmp.setStartShapeType(BitUtils.toInt(Byte.valueOf(data[start_pos + 15]), 6) / 25);
            _tmp.setStartColor(ByteReader.readColorValue(data, start_pos + 16).toColor());
            _tmp.setEndShape(data[start_pos + 28] % 25);
            _tmp.setEndShapeType(data[start_pos + 28] / 25);
            _tmp.setEndColor(ByteReader.readColorValue(data, start_pos + 29).toColor());
            _tmp.setFrom(CfTypeMapper.mapField(ByteReader.readShort(data, start_pos + 41) + 188743680));
            _tmp.setTo(CfTypeMapper.mapField(ByteReader.readShort(data, start_pos + 45) + 188743680));
            // The stored row byte is zero-based; the item gets it plus one.
            _tmp.setRow(data[start_pos + 65] + 1);
            _tmp.setLeftField(ByteReader.readInt(data, start_pos + 67));
            _tmp.setRightField(ByteReader.readInt(data, start_pos + 71));
            _tmp.setTopField(ByteReader.readInt(data, start_pos + 75));
            _tmp.setBottomField(ByteReader.readInt(data, start_pos + 79));
            _tmp.setInsideField(ByteReader.readInt(data, start_pos + 83));
            // Two 64-bit words at +49 and +57 are read as type flags, with 0 and 64 as the first
            // argument. They are merged into one list and formatted as the show-for text.
            ObjectList types = readTypeFlags(0, ByteReader.readLong(data, start_pos + 49));
            types.addRange(readTypeFlags(64, ByteReader.readLong(data, start_pos + 57)));
            _tmp.setShowFor(TypeNameFormatter.formatTypes(types));
            getItems().addItem(_tmp);
            i++;
            start_pos += 195;
        }
        return getItems();
    }

    @Override
    public ObjectList<NodeImpl> decodeAltItems(byte[] data) {
        ObjectList<NodeImpl> result = new ObjectList();
        int len = 71;
        if (data.length >= 71) {
            // Only whole records count: a 150-byte buffer gives 2 items and its last 8 bytes are
            // ignored, and a buffer under 71 bytes returns an empty list.
            int count = data.length / 71;
            int offset = 0;
            for (int i = 0; i < count; i++) {
                NodeImpl temp = new NodeImpl();
                // Here the show-for value is the integer at the record start, written as decimal
                // text.
                temp.setShowFor(Integer.valueOf(ByteReader.readInt(data, offset)).toString());
                temp.setMiddleShape(data[offset + 6]);
                temp.setMiddleFillPattern(data[offset + 7]);
                temp.setMiddleColor(ByteReader.readColorValue(data, offset + 8).toColor());
                temp.setStartShape(data[offset + 20] % 25);
                temp.setStartShapeType(data[offset + 20] / 25);
                temp.setStartColor(ByteReader.readColorValue(data, offset + 21).toColor());
                temp.setEndShape(data[offset + 33] % 25);
                temp.setEndShapeType(data[offset + 33] / 25);
                temp.setEndColor(ByteReader.readColorValue(data, offset + 34).toColor());
                temp.setLeftField(ByteReader.readFieldNumber(data, offset + 49));
                temp.setRightField(ByteReader.readFieldNumber(data, offset + 53));
                temp.setTopField(ByteReader.readFieldNumber(data, offset + 57));
                temp.setBottomField(ByteReader.readFieldNumber(data, offset + 61));
                temp.setInsideField(ByteReader.readFieldNumber(data, offset + 65));
                result.add(temp);
                offset += 71;
            }
        }
        return result;
    }
}
