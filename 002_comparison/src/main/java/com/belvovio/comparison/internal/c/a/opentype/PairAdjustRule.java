/*
 * Reads, queries and writes a segmented character map in the layout of cmap format 4: parallel
 * arrays of segment end codes, start codes, deltas and range offsets, followed by a glyph id
 * array. getGlyph answers from those arrays, unless the owner reports a custom mapping; in that
 * case it answers from glyphMap, which addMapping fills. serialize builds a new table from
 * glyphMap alone and gives each mapped code its own one-code segment, so the arrays read by
 * readTable play no part in it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.SortedDictionary;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.io.BinaryReader;

import java.util.Iterator;

public class PairAdjustRule extends CmapSubtable {
    private int segmentCount;
    private int[] startCodes;
    private int[] endCodes;
    private int[] glyphIdArray;
    /**
     * Kept in character-code order; serialize writes segments in this key order.
     */
    private SortedDictionary glyphMap = new SortedDictionary();
    private int[] idDeltas;
    private int[] idRangeOffsets;

    PairAdjustRule(int subTableVersion, int subTableType, ContextSubtable owner) {
        super(subTableVersion, subTableType, owner);
    }

    @Override
    void readTable(FontDataReader reader) {
        int segLenBytes;
        // This first field is used as the table's total byte length when the glyph id array is
        // sized.
        segLenBytes = reader.readUShort();
        reader.readUShort();
        // The header stores the segment count doubled, so it is halved here.
        segmentCount = BitOps.toUInt16(BitOps.toInt32(reader.readUShort(), 8) / 2, 9);
        reader.readUShort();
        reader.readUShort();
        reader.readUShort();
        endCodes = new int[BitOps.toUInt16(segmentCount, 8)];
        for (int i = 0; i < endCodes.length; i++) {
            endCodes[i] = reader.readUShort();
        }
        // This read skips the pad word that sits between the end codes and the start codes.
        reader.readUShort();
        startCodes = new int[BitOps.toUInt16(segmentCount, 8)];
        idDeltas = new int[BitOps.toUInt16(segmentCount, 8)];
        idRangeOffsets = new int[BitOps.toUInt16(segmentCount, 8)];
        for (int i = 0; i < startCodes.length; i++) {
            startCodes[i] = reader.readUShort();
        }
        for (int i = 0; i < idDeltas.length; i++) {
            idDeltas[i] = reader.readUShort();
        }
        for (int i = 0; i < idRangeOffsets.length; i++) {
            idRangeOffsets[i] = reader.readUShort();
        }
        // the rest of the table holds the glyph id array
        int glyphIdArrayCount = (BitOps.toInt32(segLenBytes, 8) - (8 * BitOps.toInt32(segmentCount, 8) + 16)) / 2;
        glyphIdArray = new int[glyphIdArrayCount];
        for (int i = 0; i < glyphIdArrayCount; i++) {
            glyphIdArray[i] = reader.readUShort();
        }
        super.readTable(reader);
    }

    @Override
    public void addMapping(int charCode, int glyphIndex) {
        // Only the first glyph given for a code is kept; later calls for the same code are
        // ignored.
        if (!glyphMap.containsKey(charCode)) {
            glyphMap.addItem(charCode, glyphIndex);
        }
    }

    @Override
    void serialize(byte[][] data, long[] length) {
        BinaryReader dataStream = new BinaryReader();
        try {
            FontDataWriter writer = new FontDataWriter(dataStream, true);
            try {
                // format, length (patched below) and language
                writer.writeUShort(4);
                writer.writeUShort(0);
                writer.writeUShort(0);
                // This adds the 0xFFFF code that closes a format 4 table before the segment count
                // is taken, which also keeps the count at 1 or more; if a mapping for that code
                // already exists, the add does nothing.
                addMapping(65535, 0);

                int segX2 = glyphMap.size();
                writer.writeUShort(BitOps.toUInt16(segX2 * 2, 9));
                // searchRange is twice the largest power of two not above the segment count: 5
                // segments give searchRange 8, entrySelector log2(8 / 2) = 2 and rangeShift 2 * 5
                // - 8 = 2.
                int searchRange = BitOps.toUInt16(2.0 * MathHelper.pow(2.0, MathHelper.floor(MathHelper.log(segX2, 2.0))), 14);
                writer.writeUShort(searchRange);
                writer.writeUShort(BitOps.toUInt16(MathHelper.log(BitOps.toSingle(searchRange, 8) / 2.0f, 2.0), 14));
                writer.writeUShort(BitOps.toUInt16(2 * segX2 - BitOps.toInt32(searchRange, 8), 9));
                // Each key is written as a segment end code, and the same keys are written again
                // below as start codes, so every segment covers exactly one code.
                Iterator it = glyphMap.getKeys().iterator();

                try {
                    while (it.hasNext()) {
                        int charCode = BitOps.unbox(it.next(), int.class);
                        writer.writeUShort(charCode);
                    }
                } finally {
                    if (BitOps.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }
                writer.writeUShort(0);

                it = glyphMap.getKeys().iterator();
                try {
                    while (it.hasNext()) {
                        int charCode = BitOps.unbox(it.next(), int.class);
                        writer.writeUShort(charCode);
                    }
                } finally {
                    if (BitOps.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }
                // Every segment's delta is zero, so glyph ids come only through the range offsets
                // and the glyph id array.
                it = glyphMap.getKeys().iterator();
                try {
                    while (it.hasNext()) {
                        BitOps.unbox(it.next(), int.class).intValue();
                        writer.writeUShort(0);
                    }
                } finally {
                    if (BitOps.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }

                int charIndex = 0;
                it = glyphMap.getKeys().iterator();
                try {
                    while (it.hasNext()) {
                        BitOps.unbox(it.next(), int.class).intValue();
                        writer.writeUShort(BitOps.toUInt16((segX2 - charIndex + charIndex) * 2, 9));
                        charIndex++;
                    }
                } finally {
                    if (BitOps.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }
                it = glyphMap.getKeys().iterator();
                try {
                    while (it.hasNext()) {
                        int charCode = BitOps.unbox(it.next(), int.class);
                        int glyphIndex = BitOps.unbox(glyphMap.get_Item(charCode), int.class);
                        writer.writeUShort(BitOps.toUInt16(glyphIndex, 8));
                    }
                } finally {
                    if (BitOps.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }

                // Once the whole table is written, the length field at offset 2 is patched; the
                // byte count is cut to 16 bits.
                length[0] = BitOps.toUInt32(BitOps.toUInt16(dataStream.getPosition(), 11), 8);
                writer.setPosition(2L);
                writer.writeUShort(BitOps.toUInt16(length[0], 10));
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
            dataStream.close();
            data[0] = dataStream.toArray();
        } finally {
            if (dataStream != null) {
                dataStream.dispose();
            }
        }
    }

    @Override
    public int getGlyph(char charCode) {
        // With a custom mapping the parsed arrays are ignored, and only codes added through
        // addMapping resolve.
        if (getOwner().isCustomMapping()) {
            if (glyphMap.containsKey((int) charCode)) {
                return BitOps.toInt32((Integer) glyphMap.get_Item((int) charCode), 8);
            }
            return 0;
        }
        for (int i = 0; i < BitOps.toUInt16(segmentCount, 8); i++) {
            if (charCode <= BitOps.toUInt16(endCodes[i], 8) && BitOps.toUInt16(startCodes[i], 8) <= charCode) {
                if (BitOps.toUInt16(idRangeOffsets[i], 8) <= 0) {
                    // A zero range offset maps by delta alone, wrapped to 16 bits: delta 65533 and
                    // code 65 give (65533 + 65) % 65536 = 62.
                    return (BitOps.toInt32(idDeltas[i], 8) + charCode) % 65536;
                }
                // The offset counts bytes from this segment's own idRangeOffsets entry. Halving it
                // and subtracting the segmentCount - i entries still ahead turns it into an index
                // into glyphIdArray: with 3 segments, i = 1, offset 6 and a code 2 past start, the
                // index is 3 + 2 - 2 = 3.
                int glyphIndex = BitOps.toInt32(idRangeOffsets[i], 8) / 2 + (charCode - BitOps.toInt32(startCodes[i], 8)) - (BitOps.toInt32(segmentCount, 8) - i);
                // An index past the array returns nothing here, and the loop goes on to the
                // remaining segments.
                if (glyphIndex < glyphIdArray.length) {
                    // A stored 0 means no glyph and stays 0 without the delta.
                    return glyphIdArray[glyphIndex] != 0 ? (BitOps.toInt32(glyphIdArray[glyphIndex], 8) + BitOps.toInt32(idDeltas[i], 8)) % 65536 : 0;
                }
            } else if (charCode <= BitOps.toUInt16(endCodes[i], 8)) {
                return 0;
            }
        }
        return 0;
    }
}
