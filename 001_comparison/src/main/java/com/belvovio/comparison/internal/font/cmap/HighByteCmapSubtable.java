/*
 * Reads a high-byte cmap subtable into memory and maps characters to glyph indexes from it.
 * readTable must run first. It fills the 256 keys, one SubTable per distinct key, and
 * glyphIndexArray, which holds only the words between the lowest and highest range that any
 * sub-header points to. getGlyphIndex reads this shared state without changing it. buildGlyphMap
 * calls getGlyphIndex for every 16-bit code and records each mapped code with the glyph's info.
 */
package com.belvovio.comparison.internal.font.cmap;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapEntry;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapMap;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapRecord;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.GlyphInfo;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.GlyphTable;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.TrueTypeFont;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.util.DataObject;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.collections.StringMap;

/**
 * 
 * Cmap subtable with high-byte mapping through sub-headers. The first byte of
 * a two-byte character selects a sub-header through subHeaderKeys; when that
 * key is zero, or the character has a single byte, the first sub-header is used
 * with the first byte. The byte is then checked against the sub-header's range
 * [firstCode, firstCode + entryCount); outside it the glyph index is zero.
 * Inside it, idRangeOffset locates the value in glyphIndexArray, which is then
 * adjusted by idDelta modulo 65536.
 */
public class HighByteCmapSubtable extends CmapSubtable {
    /**
     * Read in file order right after the key table; getGlyphIndex picks subTables[key / 8].
     */
    private SubTable[] subTables;
    /**
     * The sub-header keys: subHeaderKeys[highByte] = subHeaderIndex * 8.
     */
    private int[] subHeaderKeys = new int[256];
    /**
     * A sub-header's entry for byte b sits at index (glyphOffset + idRangeOffset - minOffset) / 2
     * + (b - firstCode).
     */
    private int[] glyphIndexArray;
    /**
     * The smallest glyph array offset of all sub-headers; glyphIndexArray
     * only holds the data from this offset on.
     */
    private long minOffset;

    public HighByteCmapSubtable(int platformId, int encodingId, CmapRecord record) {
        super(platformId, encodingId, record);
    }

    /**
     * Reads length and language (both ignored), then the 256 keys, the sub-headers and the glyph
     * words, and only then the base readTable. The data holds no sub-header count, so it is taken
     * from the number of distinct keys.
     */
    @Override
       @ConstructorMethodFlag
    public void readTable(BinaryReader reader) {
        @SuppressWarnings("unused")
        long length = reader.readUnsignedInt();
        @SuppressWarnings("unused")
        long language = reader.readUnsignedInt();
        StringMap sumOfTables = new StringMap();

        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = TypeUtils.toUnsignedInt(reader.readUnsignedInt(), 8);
            // Collect the distinct sub-header keys.
            sumOfTables.put(subHeaderKeys[i], null);
        }

        // For example, keys {0, 8, 16} make three sub-headers to read.
        subTables = (SubTable[]) ArrayUtils.toArray(ArrayUtils.createInstance(TypeUtils.typeOf(SubTable.class), sumOfTables.size()));
        // Starting minOffset at the last byte and maxOffset at zero lets each range start inside
        // the source lower the minimum and each range end raise the maximum.
        minOffset = reader.getSource().getLength() - 1;
        long maxOffset = 0L;
        for (int i = 0; i < subTables.length; i++) {
			subTables[i] = new SubTable();
			subTables[i].firstCode = reader.readUnsignedInt();
			subTables[i].entryCount = reader.readUnsignedInt();
			subTables[i].idDelta = reader.readShort();
			subTables[i].idRangeOffset = reader.readUnsignedInt();
			// Here we store the offset, not the delta to glyphIndexArray address. idRangeOffset
			// counts from its own field, which starts two bytes before this position.
			subTables[i].glyphOffset = reader.getSource().getPosition() - 2;

			// Example: an idRangeOffset field at 520 holding 10, with entryCount 4, gives start
			// 530 and end 538, which is four two-byte words.
			long start = reader.getSource().getPosition() - 2 + (subTables[i].idRangeOffset & 0xffffL);
			long end = reader.getSource().getPosition() - 2 + (subTables[i].idRangeOffset & 0xffffL)
				+ (subTables[i].entryCount & 0xffffL) * 2;
			if (start < minOffset) {
				minOffset = start;
			}

			if (end > maxOffset) {
				maxOffset = end;
			}
        }

        // The slice spans from the lowest start to the highest end in words; with only the example
        // sub-header that is (538 - 530) / 2 = 4.
        glyphIndexArray = new int[(int) ((maxOffset - minOffset) / 2)];

        // Reading starts at minOffset rather than at the current position, so that index 0 of the
        // array lines up with minOffset.
        reader.getSource().seek(minOffset, 0);
        // Fetch word data from reader and store them to glyphIndexArray one by
        // one.
        for (long i = 0; i < glyphIndexArray.length; i++) {
            glyphIndexArray[(int) i] = reader.readUnsignedInt();
        }

        super.readTable(reader);
    }

    /**
     * Gets the glyph index.
     * 
     * @param charCode
     *            The code of the character to find.
     * @return The glyph index corresponding to code in glyph index array.
     */
    @Override
    public int getGlyphIndex(char charCode) {
        // Outside Unicode the bytes come from encodeChar, which decides whether the code has one
        // byte or two.
        byte[] chars = ByteArrayUtil.toBytes((short) charCode);
        if (!isUnicode()) {
            chars = encodeChar(charCode);
        }

        // subHeaderKeys holds the sub-header index multiplied by 8.
        byte lowByte = chars[0];
        byte highByte = chars[0];
        int index = 0;

        // The first byte's key selects the sub-header. Key 0 falls back to sub-header 0, which is
        // indexed by the first byte; for example, key 16 selects subTables[2] and the second byte
        // is looked up there.
        if (chars.length > 1) {
            index = subHeaderKeys[highByte & 0xff] / 8;
            lowByte = (index == 0 ? highByte : chars[1]);
        }

        SubTable curTable = subTables[index].copy();

        if (TypeUtils.toUnsignedShort(curTable.firstCode, 8) > (lowByte & 0xff)
                || (lowByte & 0xff) >= TypeUtils.toUnsignedInt(curTable.firstCode, 8)
                    + TypeUtils.toUnsignedInt(curTable.entryCount, 8)) {
            // Out of range of this sub-table.
            return 0;
        }

        int glyphIndex = 0;

        // Continuing the readTable example with minOffset 530 and firstCode 0x40, byte 0x42 gives
        // (520 + 10 - 530) / 2 + 2 = 2.
        int offset = (int) (((curTable.glyphOffset + (curTable.idRangeOffset & 0xffffL) - minOffset) / 2)
                + ((lowByte & 0xff) - (curTable.firstCode & 0xffffL)));

        glyphIndex = glyphIndexArray[offset] & 0xffff;

        // A stored zero stays zero, so a missing glyph is not shifted by idDelta; for example,
        // 65535 + 3 wraps to 2.
        if (glyphIndex != 0) {
            glyphIndex += curTable.idDelta;
            glyphIndex %= 65536;
        }

        return glyphIndex;
    }

    /**
     * Builds the glyph map.
     * 
     * @param glix
     *            The glyph index table.
     * @return The glyph map.
     */
    @Override
    public CmapMap buildGlyphMap(GlyphTable glix) {
        CmapMap result = new CmapMap(((TrueTypeFont) getFont()).getGlyphCount());
        for (char code = (char) 0; code <= (char) 0xffff; code++) {
            int gindex = getGlyphIndex(code);
            if (gindex > 0) {
                GlyphInfo info = glix.getGlyphInfo(gindex);
                CmapEntry entry = new CmapEntry(code, gindex, TypeUtils.toUnsignedInt(info.code, 8), info.extra);
                result.add(entry);
                if (entry.getDepth() == 0) result.addRootEntry(entry);
            }
            // A char can never pass 0xffff, so the loop condition always holds; this break ends
            // the loop after the last code instead of wrapping back to 0.
            if (code >= (char) 0xffff) break;
        }
        return result;
    }

    /**
     * One sub-header record, plus glyphOffset, the source position of its idRangeOffset field.
     */
    private static class SubTable extends DataObject {
        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset; // id range offset in glyph
        public long glyphOffset; // offset of glyph

        public SubTable() {}

        public void copyTo(SubTable newtable) {
            newtable.firstCode = this.firstCode;
            newtable.entryCount = this.entryCount;
            newtable.idDelta = this.idDelta;
            newtable.idRangeOffset = this.idRangeOffset;
            newtable.glyphOffset = this.glyphOffset;
        }

        public SubTable copy() {
            SubTable newtable = new SubTable();
            this.copyTo(newtable);
            return newtable;
        }

        private boolean fieldsEqual(SubTable other) {
            return other.firstCode == this.firstCode && other.entryCount == this.entryCount
                    && other.idDelta == this.idDelta && other.idRangeOffset == this.idRangeOffset
                    && other.glyphOffset == this.glyphOffset;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) return false;
            if (ObjectUtils.referenceEquals(this, obj)) return true;
            if (!(obj instanceof SubTable)) return false;
            return fieldsEqual((SubTable) obj);
        }

        /**
         * Uses only fields that equals compares, so equal sub-headers always hash alike.
         */
        @Override
        public int hashCode() {
            return this.entryCount | this.firstCode | ((int) (this.idDelta ^ this.idRangeOffset)) & (int) this.glyphOffset;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((SubTable) obj);
        }
    }
}
