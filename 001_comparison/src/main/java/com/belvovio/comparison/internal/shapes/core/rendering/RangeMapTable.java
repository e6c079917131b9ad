/*
 * Maps code points to glyph indices through ranges of consecutive codes, each storing the glyph
 * index of its first code. read loads ranges from a stream, and addMapping queues single
 * code-to-glyph pairs. encode folds the queued pairs into new ranges through normalizeRanges and
 * then serializes every range. getGlyph, expandCodes and fillMap read only the ranges, so queued
 * mappings stay invisible to them until encode has run.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.io.ByteStream;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.ArraySupport;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shapes.system.array.NullableValue;

import java.util.Iterator;

// Character to glyph index mapping table, format 12 (ranges of consecutive code points)
public class RangeMapTable extends TableBase {
    /**
     * Null until read or normalizeRanges assigns it.
     */
    private Range[] ranges;
    /**
     * Pending pairs queued by addMapping; normalizeRanges turns them into ranges and then replaces
     * the map with an empty one.
     */
    private Dictionary<Integer, Integer> mapping = new Dictionary<Integer, Integer>();

    public RangeMapTable(int version, int length, Appearance settings) {
        super(version, length, settings);
    }

    @Override
    public void read(FontSettings tableReader) {
        // skip two header fields
        tableReader.readUInt32();
        tableReader.readUInt32();
        // Group count, masked in the loop so it is compared as unsigned; each group holds a start
        // code, an inclusive end code and the glyph index of the start code.
        final long subTables = tableReader.readUInt32();

        ItemList<Range> readRanges = new ItemList<Range>();
        for (long i = 0; i < (subTables & 0xffffffffL); i += 1) {
            final long start = tableReader.readUInt32();
            final long end = tableReader.readUInt32();
            final long index = tableReader.readUInt32();
            readRanges.addItem(new Range(start, end, index));
        }
        ranges = readRanges.toArray(new Range[0]);

        super.read(tableReader);
    }

    @Override
    public void addMapping(int codePoint, int glyphId) {
        // For a repeated code point the first glyph is kept and later ones are ignored.
        if (!mapping.containsKey(codePoint)) {
            mapping.addItem(codePoint, glyphId);
        }
    }

    private void normalizeRanges() {
        NullableValue<Long> firstCode = new NullableValue(), lastCode = new NullableValue();
        NullableValue<Long> firstGlyph = new NullableValue(), lastGlyph = new NullableValue();

        // Existing ranges are kept unchanged, and runs built from pending pairs are appended after
        // them without merging into the old ones.
        ItemList<Range> mergedRanges = ranges == null
                ? new ItemList<Range>()
                : new ItemList<Range>(ArraySupport.asGenericList(ranges));

        Iterator<DictionaryEntry> map = (Iterator<DictionaryEntry>) mapping.getEntryIterator();
        try {
            while (map.hasNext()) {
                DictionaryEntry c = (DictionaryEntry) map.next();
                // Both key and value are masked so they are handled as unsigned 32-bit numbers.
                final long cur = (long) ((int) c.getKey()) & 0xffffffffL;
                final long idx = (long) ((int) c.getValue()) & 0xffffffffL;

                // ranges with consecutive indices and codes can be merged into one
                if (NullableValue.<Long>equal(firstCode, null)) {
                    // initialize first range with first element
                    firstCode = new NullableValue<Long>(cur);
                    lastCode = new NullableValue<Long>(cur);
                    firstGlyph = new NullableValue<Long>(idx);
                    lastGlyph = new NullableValue<Long>(idx);
                } else {
                    // The next pair can extend the open run only if both its code and its glyph
                    // are one more than the last ones.
                    NullableValue<Long> expectedCode = (lastCode.hasValue()
                            ? new NullableValue<Long>((((long) lastCode.<Long>getValueAs(long.class)) & 0xffffffffL) + 1L)
                            : new NullableValue<Long>()).Clone();

                    NullableValue<Long> expectedGlyph = (lastGlyph.hasValue()
                            ? new NullableValue<Long>((((long) lastGlyph.<Long>getValueAs(long.class)) & 0xffffffffL) + 1L)
                            : new NullableValue<Long>()).Clone();

                    // Merging looks only at neighbours in the dictionary's iteration order; pairs
                    // 65→3, 66→4, 67→5, 70→9 give ranges (65,67,3) and (70,70,9).
                    if (NullableValue.equal(new NullableValue<Long>(cur), expectedCode) && NullableValue.equal(new NullableValue<Long>(idx), expectedGlyph)) {
                        // merge
                        lastCode = new NullableValue<Long>(cur);
                        lastGlyph = new NullableValue<Long>(idx);
                    } else {
                        // close the current range and start the next one
                        mergedRanges.addItem(new Range(((long) firstCode.getValue()) & 0xffffffffL, ((long) lastCode.getValue()) & 0xffffffffL, ((long) firstGlyph.getValue()) & 0xffffffffL));
                        firstCode = new NullableValue<Long>(cur);
                        lastCode = new NullableValue<Long>(cur);
                        firstGlyph = new NullableValue<Long>(idx);
                        lastGlyph = new NullableValue<Long>(idx);
                    }
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if the loop throws.
            if (TypeChecks.isInstance(map, Disposable.class)) {
                ((Disposable) map).dispose();
            }
        }

        // finish last range
        if (NullableValue.notEqual(firstCode, null)) {
            // Skipped when no pairs were queued, so ranges then keeps only the existing entries.
            mergedRanges.addItem(new Range(((long) firstCode.getValue()) & 0xffffffffL, ((long) lastCode.getValue()) & 0xffffffffL, ((long) firstGlyph.getValue()) & 0xffffffffL));
        }

        ranges = mergedRanges.toArray(new Range[0]);
        // Clearing the queue stops a second encode from appending the same runs again.
        mapping = new Dictionary<Integer, Integer>();
    }

    // Returns every code point covered by the ranges of this table.
    public final ItemList<Long> expandCodes() {
        ItemList<Long> mapped = new ItemList<Long>();
        for (Range subTable : ranges) {
            long code = subTable.startCode;
            // The end is inclusive and the comparison is unsigned; a range from 10 to 12 yields
            // 10, 11 and 12.
            while ((code & 0xffffffffL) <= (subTable.endCode & 0xffffffffL)) {
                mapped.addItem(code);
                code += 1L;
            }
        }

        return mapped;
    }

    @Override
    public void encode(byte[][] data, long[] entrySize) {
        // Must come first so that queued mappings are included in what is written.
        normalizeRanges();

        final ByteStream writer = new ByteStream();
        try {
            BinaryWriter binary = new BinaryWriter(writer, true);
            try {
                // The first value matches the format number in the class comment; one of the zero
                // fields written after it is later overwritten with the size.
                binary.writeInt(12);
                binary.writeInt(0);
                binary.writeLong(0L);
                binary.writeLong(0L);
                binary.writeLong(ranges.length & 0xffffffffL);
                for (Range subTable : ranges) {
                    binary.writeLong(subTable.startCode);
                    binary.writeLong(subTable.endCode);
                    binary.writeLong(subTable.startIndex);
                }

                // write the total size back into the header
                entrySize[0] = writer.getPosition() & 0xffffffffL;
                binary.seek(4L);
                binary.writeLong(entrySize[0]);
            } finally {
                if (binary != null) {
                    binary.dispose();
                }
            }
            writer.close();
            data[0] = writer.toArray();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    @Override
    public int getGlyph(int codePoint) {
        for (int i = 0; i < ranges.length; i += 1) {
            if (codePoint >= (ranges[i].startCode & 0xffffffffL) && codePoint <= (ranges[i].endCode & 0xffffffffL)) {
                // The glyph is the start index plus the code's distance from the range start; for
                // the range 0x41..0x5A with start index 36, code 0x43 gives 38.
                return (int) ((((ranges[i].startIndex & 0xffffffffL) + codePoint) & 0xffffffffL) - (ranges[i].startCode & 0xffffffffL));
            } else if (codePoint < (ranges[i].endCode & 0xffffffffL) && codePoint < (ranges[i].startCode & 0xffffffffL)) {
                break;
            }
        }

        // Codes that no range covers map to glyph 0.
        return 0;
    }

    // adds the start and end code of every range to the map
    public final void fillMap(Dictionary<Long, Long> map) {
        for (int i = 0; i < ranges.length; i += 1) {
            // Keys are start codes and values are inclusive end codes.
            map.addItem(ranges[i].startCode, ranges[i].endCode);
        }
    }

    private static class Range {
        public long startCode;
        public long endCode; // inclusive
        public long startIndex;

        public Range() {
        }

        public Range(long start, long end, long index) {
            startCode = start;
            endCode = end;
            startIndex = index;
        }
    }
}
