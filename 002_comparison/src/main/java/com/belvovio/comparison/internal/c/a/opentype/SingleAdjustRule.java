/*
 * Looks up glyphs in a two-level table in the layout of cmap format 2. Here 256 high-byte keys
 * each select an entry for a range of low bytes, and each entry points into one shared run of
 * glyph ids. readTable reads the keys, then one entry per distinct key value, then the single span
 * of ids that covers every entry. getGlyph turns the char into bytes, which are Big5 for platform
 * 3 with encoding 4, and then goes from key to entry to offsets.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.HashDictionary;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.StructFactory;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.BitConverter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.ObjectUtils;

public class SingleAdjustRule extends CmapSubtable {
    /**
     * Key values are stored as read, and getGlyph divides them by 8 to get an entry index.
     */
    private int[] firstIndex = new int[256];
    private ClassRange[] entries;
    private int[] offsets;
    /**
     * The file position where offsets begins, which is the lowest glyph-id start of any entry.
     */
    private long minBase;

    static {
        BitOps.registerFactory(ClassRange.class, new StructFactory() {
            public ClassRange newRange() {
                return new ClassRange();
            }

            @Override
            public Object create() {
                return newRange();
            }
        });
    }

    SingleAdjustRule(int subTableVersion, int subTableType, ContextSubtable owner) {
        super(subTableVersion, subTableType, owner);
    }

    @Override
    void readTable(FontDataReader reader) {
        reader.readUShort();
        reader.readUShort();
        HashDictionary itemCollection = new HashDictionary();
        for (int index = 0; index < 256; index++) {
            firstIndex[index] = BitOps.toInt32(reader.readUShort(), 8);
            // The dictionary only collects distinct key values, and their count sets the size of
            // entries.
            itemCollection.set_Item(firstIndex[index], null);
        }
        // one entry per distinct key value
        entries = (ClassRange[]) (ClassRange[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(BitOps.typeOf(ClassRange.class), itemCollection.size()));
        // This starts at the last byte of the data so that any entry's glyph-id start lowers it.
        minBase = reader.getLength() - 1;
        long maxEnd = 0;

        for (int index = 0; index < entries.length; index++) {
            entries[index] = new ClassRange();
            entries[index].startCode = reader.readUShort();
            entries[index].glyphCount = reader.readUShort();
            entries[index].delta = reader.readShort();
            entries[index].rangeSize = reader.readUShort();
            // the range offset counts from its own field, which starts two bytes before this position
            entries[index].base = reader.getPosition() - 2;

            long offset;
            // Here offset is where this entry's glyph ids begin and end is where its glyphCount
            // 16-bit ids stop; the smallest start and the largest end bound the one block read
            // below.
            offset = reader.getPosition() - 2 + BitOps.toInt64(entries[index].rangeSize, 8);
            long end;
            end = reader.getPosition() - 2 + BitOps.toInt64(entries[index].rangeSize, 8) + BitOps.toInt32(entries[index].glyphCount, 8) * 2;
            if (offset < minBase) {
                minBase = offset;
            }
            if (end > maxEnd) {
                maxEnd = end;
            }
        }
        // There is one id per 2 bytes from minBase to maxEnd, so minBase 600 and maxEnd 640 give
        // 20 ids.
        offsets = new int[(int) ((maxEnd - minBase) / 2)];
        reader.seek(minBase);
        for (long index = 0; index < offsets.length; index++) {
            offsets[(int) index] = reader.readUShort();
        }
        super.readTable(reader);
    }

    @Override
    public int getGlyph(char charCode) {
        byte[] encoded;
        encoded = BitConverter.getBytes((short)charCode);
        if (!usesDefaultMapping()) {
            encoded = encodeChar(charCode);
        }
        byte high;
        byte low;
        int subHeaderIndex;
        high = encoded[0];
        // multi-byte characters pick their entry through the high byte
        if (encoded.length > 1) {
            // Keys hold byte offsets of 8-byte entries, so key 16 selects entry 2; with entry 0
            // the first byte itself is matched as low and the second is ignored.
            subHeaderIndex = firstIndex[BitOps.toInt32(high, 6)] / 8;
            low = subHeaderIndex == 0 ? high : encoded[1];
        } else {
            subHeaderIndex = 0;
            low = high;
        }

        ClassRange ci = entries[subHeaderIndex].copy();

        if (BitOps.toUInt16(ci.startCode, 8) <= BitOps.toInt32(low, 6) && BitOps.toInt32(low, 6) < BitOps.toInt32(ci.startCode, 8) + BitOps.toInt32(ci.glyphCount, 8)) {

            // The entry's ids begin at base + rangeSize, and subtracting minBase and halving gives
            // their place in offsets before low - startCode steps inside the range: base 530,
            // rangeSize 74, minBase 600 and low 3 past startCode give 2 + 3 = 5.
            int glyphIndex = BitOps.toInt32(offsets[(int) ((ci.base + BitOps.toInt64(ci.rangeSize, 8) - minBase) / 2 + (BitOps.toInt32(low, 6) - BitOps.toInt32(ci.startCode, 8)))], 8);
            // A zero id means no glyph and does not get the delta.
            if (glyphIndex != 0) {
                glyphIndex = (glyphIndex + ci.delta) % 65536;
            }

            return glyphIndex;

        }

        return 0;
    }

    /**
     * One entry as read: first low byte, count, delta, range offset, plus base, the file position
     * of the range offset field.
     */
    private static class ClassRange extends ChartLayoutBase {
        public int startCode;
        public int glyphCount;
        public short delta;
        public int rangeSize;
        public long base;

        public ClassRange() {
        }

        public void copyTo(ClassRange target) {
            target.startCode = startCode;
            target.glyphCount = glyphCount;
            target.delta = delta;
            target.rangeSize = rangeSize;
            target.base = base;
        }

        public ClassRange copy() {
            ClassRange classRange = new ClassRange();
            copyTo(classRange);
            return classRange;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(ClassRange other) {
            return other.startCode == startCode && other.glyphCount == glyphCount && other.delta == delta && other.rangeSize == rangeSize && other.base == base;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof ClassRange)) {
                return false;
            }
            return sameAs((ClassRange) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

    }

}
