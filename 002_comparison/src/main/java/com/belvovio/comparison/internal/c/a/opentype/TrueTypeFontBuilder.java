/*
 * Rebuilds a TrueType font file from three MTX blocks. The constructor decodes the blocks.
 * collectTables turns each directory entry into a TableWriter, decodes cvt, VDMX, hmtx, hdmx, glyf
 * and loca, and patches head, maxp, hhea and OS/2 from the rebuilt glyphs. sortTables orders the
 * writers. assembleFont lays them into one buffer with an offset table, a tag-sorted directory,
 * per-table checksums and the head checksum adjustment. The writers' headers are shared state that
 * assembleFont completes.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.collections.SortedList;
import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;
import com.belvovio.comparison.internal.components.common.runtime.core.system.BufferUtils;
import com.belvovio.comparison.internal.components.common.runtime.core.system.Disposable;
import com.belvovio.comparison.internal.components.common.runtime.core.system.MathUtils;
import com.belvovio.comparison.internal.components.common.runtime.core.system.Strings;
import com.belvovio.comparison.internal.components.common.runtime.core.system.SystemArray;

import java.util.Iterator;

/// <summary>
/// Creates the true type font from MTX font.
/// </summary>
class TrueTypeFontBuilder {
    private byte[] fontData;
    /**
     * The second and third decoded blocks go unchanged to GlyphTableReader, together with the
     * directory's glyf data, to rebuild glyf and loca.
     */
    private byte[] locaSource;
    private byte[] glyfSource;

    public TrueTypeFontBuilder(MtxFont font) {
        fontData = BlockDecoder.decode(font.headerBytes);
        locaSource = BlockDecoder.decode(font.dataBytes);
        glyfSource = BlockDecoder.decode(font.codeBytes);
    }

    /// <summary>
    /// Reads the data from the MTX buffers and creates a TrueType font.
    /// </summary>
    public final byte[] build() {
        return assembleFont(collectTables(new FontDirectory(this.fontData)));
    }

    private TableWriter[] collectTables(FontDirectory directory) {
        MaxpTable maxp = null;
        GlyphTableReader.GlyphInfo glyphInfo;
        HeadTable head = null;
        HheaTable hhea = null;
        Os2Table os2 = null;
        int hdmxCurrentPosition = 0,
                hmtxCurrentPosition = 0,
                glyfCurrentPosition = 0,
                locaCurrentPosition = 0, currentPosition = 0;
        TableWriter[] writers = new TableWriter[directory.numTables];
        boolean hmtxTableFound = false, hasHdmx = false, hasGlyphs = false;
        // Each header's checksum field serves as the table's start offset in fontData. Offset 100
        // with length 60 in a 150-byte buffer throws before any copy.
        for (TableHeader f : directory.tables) {
            long tableOffset = f.checksum;
            long tableLength = f.length;
            if (tableOffset < 0 || tableLength < 0 || tableOffset + tableLength > fontData.length) {
                throw new IllegalArgumentException("Table data is out of range of the font data.");
            }
            byte[] tableData = new byte[Operators.castToInt32(f.length, 10)];
            BufferUtils.blockCopy(SystemArray.wrap(fontData),
                    Operators.castToInt32(f.checksum, 10),
                    SystemArray.wrap(tableData),
                    0, tableData.length);
            // head, maxp, hhea and OS/2 get typed writers kept in locals for patching after the
            // loop. loca, hdmx, hmtx and glyf only note their slot and keep raw data from the
            // fallback below until they are replaced.
            if (Strings.areEqual(f.tag, "head")) {
                head = new HeadTable(tableData);
                writers[currentPosition] = head;
            } else if (Strings.areEqual(f.tag, "loca")) {
                locaCurrentPosition = currentPosition;
            } else if (Strings.areEqual(f.tag, "cvt ")) {
                writers[currentPosition] = new TableWriter(f.tag, DeltaDecoder.decode(tableData));
            } else if (Strings.areEqual(f.tag, "maxp")) {
                maxp = new MaxpTable(tableData);
                writers[currentPosition] = maxp;
            } else if (Strings.areEqual(f.tag, "hdmx")) {
                hdmxCurrentPosition = currentPosition;
                hasHdmx = true;
            } else if (Strings.areEqual(f.tag, "hhea")) {
                hhea = new HheaTable(tableData);
                writers[currentPosition] = hhea;
            } else if (Strings.areEqual(f.tag, "hmtx")) {
                hmtxCurrentPosition = currentPosition;
                hmtxTableFound = true;
            } else if (Strings.areEqual(f.tag, "glyf")) {
                hasGlyphs = true;
                glyfCurrentPosition = currentPosition;
            } else if (Strings.areEqual(f.tag, "VDMX")) {
                writers[currentPosition] = new TableWriter(f.tag, VdmxTable.rewriteTable(tableData));
            } else if (Strings.areEqual(f.tag, "OS/2")) {
                os2 = new Os2Table(tableData);
                writers[currentPosition] = os2;
            }

            if (writers[currentPosition] == null) {
                writers[currentPosition] = new TableWriter(f.tag, tableData);
            }

            currentPosition++;
        }

        // This runs after the loop, so hhea is set whatever the table order; hhea must exist
        // whenever hmtx does. It must precede hdmx decoding, which casts this slot to HmtxTable.
        if (hmtxTableFound) {
            writers[hmtxCurrentPosition] = new HmtxTable(
                    Operators.castToInt32(hhea.numberOfHMetrics, 8),
                    writers[hmtxCurrentPosition].data);
        }

        if (hasHdmx) {
            writers[hdmxCurrentPosition] = new TableWriter("hdmx",
                    HdmxTableDecoder.decode(
                            (HmtxTable) writers[hmtxCurrentPosition],
                            writers[hdmxCurrentPosition].data,
                            maxp.numGlyphs,
                            head.unitsPerEm));
        }

        // head is required here; flag bit 4 records whether an hdmx table exists.
        head.setFlagBit4(hasHdmx);

        // glyf and loca are regenerated together, then head, maxp and hhea take bounds and metrics
        // from the parsed glyphs, so all three must exist alongside glyf.
        if (hasGlyphs) {
            glyphInfo = new GlyphTableReader(
                    writers[glyfCurrentPosition].data,
                    locaSource,
                    glyfSource).parseGlyphs(
                    Operators.castToInt32(maxp.numGlyphs,
                            8), (HmtxTable) writers[hmtxCurrentPosition]);
            writers[locaCurrentPosition] = new TableWriter("loca", glyphInfo.locaTable);
            writers[glyfCurrentPosition] = new TableWriter("glyf", glyphInfo.glyphData);
            head.setIndexToLocFormat((short) (glyphInfo.longLoca ? 1 : 0));

            head.setXMax(glyphInfo.maxX);
            head.setYMax(glyphInfo.maxY);
            head.setXMin(glyphInfo.minX);
            head.setYMin(glyphInfo.minY);

            maxp.setMaxComponentDepth(glyphInfo.componentCount);
            maxp.setMaxComponentElements(glyphInfo.instructionsLength);

            hhea.setAdvanceWidthMax(glyphInfo.maxAdvanceWidth);
            hhea.setMinLeftSideBearing(glyphInfo.minLeftSideBearing);
            hhea.setMinRightSideBearing(glyphInfo.minRightSideBearing);
            hhea.setXMaxExtent(glyphInfo.maxExtent);

            // The ascender is only lowered and the descender only raised. For example, an ascender
            // of 900 with maxY 850 becomes 850, while 800 stays.
            if (hhea.getAscender() > glyphInfo.maxY) {
                hhea.setAscender(glyphInfo.maxY);
            }

            if (hhea.getDescender() < glyphInfo.minY) {
                hhea.setDescender(glyphInfo.minY);
            }
        }

        // OS/2 is required. A positive typo descender is negated, so 200 becomes -200; zero and
        // negative values are kept.
        if (os2.getTypoDescender() > 0) {
            os2.setTypoDescender((short) -os2.getTypoDescender());
        }

        return sortTables(writers);
    }

    /**
     * Puts writers with listed tags first, in list order, then appends the rest in input order;
     * the output array has the input's length.
     */
    private static TableWriter[] sortTables(TableWriter[] writers) {
        String[] recommendedOrder = {
                "head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX",
                "hdmx", "cmap", "fpgm", "prep", "cvt ", "loca", "glyf",
                "kern", "name", "post", "gasp",
        };

        int pos = 0;
        TableWriter[] sorted = new TableWriter[writers.length];
        String tag;

        for (int i = 0; i < recommendedOrder.length; i++) {
            tag = recommendedOrder[i];

            for (int j = 0; j < writers.length; j++) {
                if (Strings.areEqual(writers[j].header.tag, tag)) {
                    sorted[pos++] = writers[j];
                    break;
                }
            }
        }

        // Add missed writers.
        for (int i = 0; i < writers.length; i++) {
            tag = writers[i].header.tag;
            boolean found = false;

            for (int j = 0; j < pos; j++) {
                if (Strings.areEqual(tag, sorted[j].header.tag)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                sorted[pos++] = writers[i];
            }
        }

        return sorted;
    }

    private byte[] assembleFont(TableWriter[] writers) {
        // The size is 12 bytes of offset table, plus 16 per directory record, plus each table
        // length rounded up to a multiple of 4 by (length + 3) & ~3. Lengths 13 and 16 both take
        // 16.
        int size = (int) 12 + 16 * writers.length;

        for (TableWriter e : writers) {
            size += (int) Operators.castToUInt32(
                    Operators.castToInt64(
                            Operators.castToUInt32(Operators.castToUInt32(e.header.length, 10)
                                    + Operators.castToUInt32(4, 9), 10) - 1, 10) & (int)(long) ~3, 11);
        }

        byte[] buffer = new byte[size];
        int offset = (int) 12 + 16 * writers.length;
        BigEndianReader reader = new BigEndianReader(buffer);

        for (TableWriter e : writers) {
            // Here header.checksum receives the file offset and header.offset receives the
            // checksum, matching the record order written below: tag, checksum, offset, length.
            e.header.checksum = Operators.castToUInt32(offset, 9);

            // The reader is positioned before the copy so computeChecksum sums this table. Padding
            // stays zero in the new buffer, so a 13-byte table sums four words.
            reader.setPosition(offset);
            BufferUtils.blockCopy(SystemArray.wrap(e.data),
                    0,
                    SystemArray.wrap(buffer),
                    offset,
                    e.data.length);

            e.header.offset = computeChecksum(reader, Operators.castToInt32(Long.valueOf(e.header.length), 10));
            offset += (int) Operators.castToUInt32(
                    Operators.castToInt64(
                            Operators.castToUInt32(Operators.castToUInt32(e.header.length, 10)
                                    + Operators.castToUInt32(4, 9), 10) - 1, 10) & (int)(long) ~3, 11);
        }

        // write tag table
        int n = Operators.castToUInt16(MathUtils.log(writers.length) / MathUtils.log(2.0), 14);
        // n and n2 are the largest exponent and power of two not above the table count. With 10
        // tables, n = 3 and n2 = 8, giving searchRange 128, entrySelector 3 and rangeShift 32.
        int n2 = Operators.castToUInt16(MathUtils.pow(2.0, Operators.castToDouble(n, 8)), 14);

        BufferWriter writer = new BufferWriter(buffer);

        writer.writeInt(65536); // version 1.0 fixed
        writer.writeUnsignedShort(Operators.castToUInt16(writers.length, 9));
        writer.writeUnsignedShort(Operators.castToUInt16(Operators.castToInt32(n2, 8) * 16, 9));
        writer.writeUnsignedShort(n);
        writer.writeUnsignedShort(Operators.castToUInt16((writers.length - Operators.castToInt32(n2, 8)) * 16, 9));

        HeadTable head = null;

        // Directory records are written in ascending numeric tag order, independent of the data
        // order chosen by sortTables.
        SortedList map = new SortedList();
        for (TableWriter e : writers) {
            map.addItem(TagConverter.toUInt32(e.header.tag), e);
        }

        Iterator tableIterator = map.getKeys().getEnumerator();

        try {
            while (tableIterator.hasNext()) {
                TableWriter writer2 = (TableWriter) map.get_Item(Operators.unboxing(tableIterator.next(),
                        long.class).longValue());
                writer.writeLong(TagConverter.toUInt32(writer2.header.tag));
                writer.writeLong(writer2.header.offset);
                writer.writeLong(writer2.header.checksum);
                writer.writeLong(writer2.header.length);

                // The head writer is kept for the checksum adjustment below, which needs a head
                // table.
                if (Strings.areEqual(writer2.header.tag, "head")) {
                    head = (HeadTable) writer2;
                }
            }
        } finally {
            if (Operators.is(tableIterator, Disposable.class)) {
                ((Disposable) tableIterator).dispose();
            }
        }

        // write checksum
        writer.setPosition(Operators.castToInt32(
                Operators.castToUInt32(head.header.checksum, 10)
                        + Operators.castToUInt32(8, 9), 10));
        // The adjustment is 0xB1B0AFBA minus the 32-bit sum of the whole file, written 8 bytes
        // into head.
        reader.setPosition(0);
        long check = Operators.castToUInt32(0xB1B0AFBAL, 10);
        check = check - Operators.castToUInt32(computeChecksum(reader, reader.getLength()), 10);
        writer.writeLong(Operators.castToUInt32(check, 10));
        return buffer;
    }

    /**
     * Sums big-endian unsigned 32-bit words from the reader's position, wrapping modulo 2^32. A
     * length not divisible by 4 still reads a whole last word.
     */
    private static long computeChecksum(BigEndianReader reader, int length) {
        long checksum = 0L;

        for (int i = 0; i < length; i += 4) {
            checksum = Operators.castToUInt32(Operators.castToUInt32(checksum, 10)
                    + Operators.castToUInt32(reader.readUInt32(), 10), 10);
        }

        return checksum;
    }
}
