/*
 * Resolves character codes to glyph values using a two-level table read from a font stream. read
 * fills a 256-slot lead byte index, creates one Entry for each distinct index value, and loads a
 * shared pool of 16-bit glyph values that starts at the lowest offset any entry uses. getGlyph
 * then picks an entry by the lead byte, checks the trail byte against that entry's range, and
 * reads from the pool. read must run before getGlyph, because the arrays getGlyph uses are only
 * filled there.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.shapes.collections.generic.KeyValueMap;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.shapes.core.types.ObjectFactory;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.ArraySupport;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shapes.system.array.ShortUtils;

// Maps character codes through 256 lead byte keys to entries. Each entry covers a
// consecutive range of trail bytes and points into a shared pool of glyph values.
public class KerningTable extends TableBase {
    /**
     * Entries in stream order; getGlyph reaches them through a leadByteIndex value divided by 8.
     */
    private Entry[] entries;
    /**
     * Raw 16-bit value for each possible lead byte; a value of 0 selects entry 0, which treats the
     * code as single-byte.
     */
    private int[] leadByteIndex = new int[256];
    private int[] glyphIndices;
    /**
     * Stream position of the first pool value, so glyphIndices[0] holds the value read from here.
     */
    private long baseOffset;

    static {
        // Registers a factory with TypeChecks that creates empty Entry instances.
        TypeChecks.registerFactory(Entry.class, new ObjectFactory() {
            public Entry create() {
                return new Entry();
            }

            @Override
            public Object createInstance() {
                return create();
            }
        });
    }

    public KerningTable(int version, int length, Appearance settings) {
        super(version, length, settings);
    }

    @Override
    public void read(FontSettings tableReader) {
        // skip two header fields
        tableReader.readUInt16();
        tableReader.readUInt16();

        // Only the map's key count matters: 256 slots holding just the values 0, 8 and 16 give
        // three entries.
        KeyValueMap<Integer, Integer> leadBytes = new KeyValueMap<Integer, Integer>();
        for (int i = 0; i < 256; i += 1) {
            leadByteIndex[i] = tableReader.readUInt16() & 65535;
            leadBytes.set_Item(leadByteIndex[i], 0);
        }

        // one entry per distinct lead byte key
        entries = (Entry[]) ArraySupport.unwrap(ArraySupport.createArray(TypeChecks.typeOf(KerningTable.Entry.class), leadBytes.size()));
        // Seeds the minimum search; the loop below lowers it to the smallest pool start of any
        // entry.
        baseOffset = tableReader.readInt64() - 1L;

        // find the common start and the end of the glyph value pool
        long maxEnd = 0L;
        for (int i = 0; i < entries.length; i += 1) {
            entries[i] = new Entry();
            entries[i].firstGlyph = tableReader.readUInt16();
            entries[i].glyphCount = tableReader.readUInt16();
            entries[i].adjustment = tableReader.readInt16();
            entries[i].offset = tableReader.readUInt16();
            // the offset counts from its own field, which starts two bytes before this position
            entries[i].dataStart = tableReader.readInt32() - 2;

            long curBaseOffset = tableReader.readInt32() - 2 + (entries[i].offset & 65535);
            // Each pool value is two bytes, so the range ends glyphCount * 2 bytes past its start;
            // for a start of 108 and glyphCount 4 it ends at 116.
            long curEnd = tableReader.readInt32() - 2 + (entries[i].offset & 65535) + (entries[i].glyphCount & 65535) * 2;
            if (curBaseOffset < baseOffset) {
                baseOffset = curBaseOffset;
            }

            if (curEnd > maxEnd) {
                maxEnd = curEnd;
            }
        }

        // read the glyph value pool
        glyphIndices = new int[(int) ((maxEnd - baseOffset) / 2L)];
        tableReader.seek(baseOffset);
        for (long valueIdx = 0; valueIdx < glyphIndices.length; valueIdx += 1L) {
            glyphIndices[(int) valueIdx] = tableReader.readUInt16();
        }

        super.read(tableReader);
    }

    @Override
    public int getGlyph(int code) {
        byte[] encodedCode = ShortUtils.toBytes((short) code);

        // Without double-byte encoding the code is converted by getCharBytes, and the length of
        // the result decides between the single-byte and double-byte paths below.
        if (!isDoubleByteEncoding()) {
            encodedCode = getCharBytes(code);
        }

        byte leadByte = encodedCode[0];
        byte trailByte;
        int subtableIdx;
        if (encodedCode.length > 1) {
            // double byte
            subtableIdx = leadByteIndex[leadByte & 255] / 8;
            if (subtableIdx == 0) {
                // Entry 0 serves single-byte codes, so the lead byte itself is checked against its
                // range.
                trailByte = leadByte;
            } else {
                trailByte = encodedCode[1];
            }
        } else {
            // single byte
            subtableIdx = 0;
            trailByte = leadByte;
        }

        // Reads from a copy, so the stored entry is never changed here.
        Entry subtable = entries[subtableIdx].copy();
        if ((subtable.firstGlyph & 65535) <= (trailByte & 255) && (trailByte & 255) < (subtable.firstGlyph & 65535) + (subtable.glyphCount & 65535)) {
            // Pool index is the entry's byte distance from baseOffset halved, plus the trail
            // byte's position in the range; with dataStart 200, offset 10, baseOffset 200,
            // firstGlyph 0x40 and trail 0x42, that is 5 + 2 = 7.
            int glyphValue = glyphIndices[(int) ((subtable.dataStart + (subtable.offset & 65535) - baseOffset) / 2L + ((trailByte & 255) - (subtable.firstGlyph & 65535)))] & 65535;
            if (glyphValue != 0) {
                // apply the delta modulo 65536
                glyphValue = (glyphValue + subtable.adjustment) % 65536;
            }

            return glyphValue;
        } else {
            // Trail bytes outside the entry's range give 0.
            return 0;
        }
    }

    private static class Entry extends AbstractHolder {
        public int firstGlyph;
        public int glyphCount;
        public short adjustment;
        public int offset;
        public long dataStart;

        public Entry() {
        }

        /**
         * Copies all five fields; copy, clone and Clone build on this.
         */
        public void copyTo(Entry obj) {
            obj.firstGlyph = firstGlyph;
            obj.glyphCount = glyphCount;
            obj.adjustment = adjustment;
            obj.offset = offset;
            obj.dataStart = dataStart;
        }

        public Entry copy() {
            KerningTable.Entry obj = new KerningTable.Entry();
            copyTo(obj);
            return obj;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Equality is field by field over the same five fields that copyTo copies.
         */
        private boolean matches(KerningTable.Entry other) {
            return (other.firstGlyph == firstGlyph) && (other.glyphCount == glyphCount) && (other.adjustment == adjustment) && (other.offset == offset) && (other.dataStart == dataStart);
        }

        @Override
        public boolean equals(Object obj) {
            if (ShapeTypeUtils.referenceEquals(null, obj)) {
                return false;
            }

            if (ShapeTypeUtils.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof KerningTable.Entry)) {
                return false;
            }

            return matches((KerningTable.Entry) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
