/*
 * Rebuilds an ordinary TrueType font byte array from a MicroType font's three byte buffers.
 * toBytes reads the table directory of the main buffer, and collectTables copies out each table's
 * bytes and parses the tables whose values it changes. It then rebuilds hmtx, hdmx and the
 * glyf/loca pair, the last from the two auxiliary buffers, and writes the new glyph bounds and
 * counts back into head, maxp and hhea. orderTables puts the tables into a fixed tag order.
 * serializeTables then lays them out with 4-byte padding, fills in offsets and per-table
 * checksums, writes the sfnt header and a tag-sorted directory, and finally stores the whole-file
 * checksum adjustment.
 */
package com.belvovio.comparison.internal.font.microtype;

import com.belvovio.comparison.internal.ext.core.imaging.internal.validation.Logger2;
import com.belvovio.comparison.internal.ext.core.imaging.internal.system.ArrayHelper;
import com.belvovio.comparison.internal.ext.core.imaging.internal.system.BufferCopier;
import com.belvovio.comparison.internal.ext.core.imaging.internal.system.MathUtils;
import com.belvovio.comparison.internal.ext.core.imaging.internal.system.StringFormatter;
import com.belvovio.comparison.internal.ext.core.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.ext.core.imaging.util.collections.generic.SortedLongMap;

class MicroTypeFontBuilder {
    private byte[] fontFile;
    private byte[] auxBytesB;
    private byte[] auxBytesC;

    /**
     * The three steps depend on each other in this order: the directory drives table extraction,
     * and offsets and checksums are assigned only while serializing.
     */
    public byte[] toBytes() {
        TableDirectory header = new TableDirectory(fontFile);
        FontTable[] tables = collectTables(header);
        return serializeTables(tables);
    }

    /**
     * A null font fails the Logger2 check before any of its buffers are read.
     */
    public MicroTypeFontBuilder(MicroTypeFont font) {
        Logger2.check(font != null, "MicroType Font can not be empty");
        this.fontFile = ByteArrayCopier.copy(font.fontFile);
        this.auxBytesB = ByteArrayCopier.copy(font.auxBytesB);
        this.auxBytesC = ByteArrayCopier.copy(font.auxBytesC);
    }

    private FontTable[] collectTables(TableDirectory header) {
        Logger2.check(header != null, "Header can not be null");
        HeadTable head = null;
        MaxpTable maxp = null;
        HheaTable hhea = null;
        Os2Table os2 = null;
        int tableIndex = 0;
        int hdmxIndex = 0;
        int hmtxIndex = 0;
        int glyfIndex = 0;
        int locaIndex = 0;
        boolean hasHdmx = false;
        // numTables is masked to unsigned 16 bits, so a count above 32767 does not become
        // negative; there is one slot per directory record.
        FontTable[] fontTables = new FontTable[header.numTables & 0xffff];
        int hasGlyf = 0;
        boolean hasHmtx = false;
        for (TableRecord record : header.tableRecords) {
            // Offset and length are masked to unsigned 32-bit values so that large fields compare
            // as big positive numbers instead of negatives.
            long recordOffset = record.offset & 0xFFFFFFFFl;
            long recordLength = record.length & 0xFFFFFFFFl;
            // The length is compared against the space left after the offset, so adding offset and
            // length can never overflow.
            Logger2.check(recordOffset <= this.fontFile.length && recordLength <= this.fontFile.length - recordOffset,
                    "Table data exceeds font file size");
            byte[] tableData = new byte[(int) recordLength];
            BufferCopier.copy(ArrayHelper.wrap(this.fontFile), (int) (record.offset & 0xFFFFFFFFl), ArrayHelper.wrap(tableData), 0, tableData.length);
            if (StringFormatter.isEqual(record.tag, "head")) {
                head = new HeadTable(tableData);
                fontTables[tableIndex] = head;
            }
            else if (StringFormatter.isEqual(record.tag, "loca")) {
                // For loca, hdmx, hmtx and glyf only the slot index is remembered; the slot gets
                // the raw bytes at the end of this iteration and is replaced once the tables they
                // depend on have been parsed.
                locaIndex = tableIndex;
            }
            else if (StringFormatter.isEqual(record.tag, "cvt ")) {
                fontTables[tableIndex] = new FontTable(record.tag, LineTo.parse(tableData));
            }
            else if (StringFormatter.isEqual(record.tag, "maxp")) {
                maxp = new MaxpTable(tableData);
                fontTables[tableIndex] = maxp;
            }
            else if (StringFormatter.isEqual(record.tag, "hdmx")) {
                hasHdmx = true;
                hdmxIndex = tableIndex;
            }
            else if (StringFormatter.isEqual(record.tag, "hhea")) {
                hhea = new HheaTable(tableData);
                fontTables[tableIndex] = hhea;
            }
            else if (StringFormatter.isEqual(record.tag, "hmtx")) {
                hasHmtx = true;
                hmtxIndex = tableIndex;
            }
            else if (StringFormatter.isEqual(record.tag, "glyf")) {
                hasGlyf = 1;
                glyfIndex = tableIndex;
            }
            else if (StringFormatter.isEqual(record.tag, "VDMX")) {
                fontTables[tableIndex] = new FontTable(record.tag, VdmxParser.parse(tableData));
            }
            else if (StringFormatter.isEqual(record.tag, "OS/2")) {
                os2 = new Os2Table(tableData);
                fontTables[tableIndex] = os2;
            }
            // Any tag without a branch above, and each deferred tag, is kept as an unparsed table
            // holding its copied bytes.
            if (fontTables[tableIndex] == null) {
                fontTables[tableIndex] = new FontTable(record.tag, tableData);
            }
            tableIndex++;
        }
        // hmtx can only be parsed once the metric count from hhea is known
        if (hasHmtx) {
            fontTables[hmtxIndex] = new HmtxTable(TypeCaster.pad(Integer.valueOf(hhea.numberOfHMetrics), 8), fontTables[hmtxIndex].data);
        }
        if (hasHdmx) {
            // The hdmx rebuild reads the hmtx slot, which by now holds the HmtxTable built just
            // above, together with maxp's glyph count and head's loca format.
            fontTables[hdmxIndex] = new FontTable("hdmx", HdmxBuilder.build(
                    ((HmtxTable) fontTables[hmtxIndex]), fontTables[hdmxIndex].data,
                    maxp.numGlyphs, head.indexToLocFormat));
        }
        head.setHasHdmx(hasHdmx);
        if (hasGlyf != 0) {
            // The glyph count is masked to unsigned 16 bits before the glyf data is rebuilt with
            // both auxiliary buffers and the parsed horizontal metrics.
            GlyfRebuilder.Result result = new GlyfRebuilder(fontTables[glyfIndex].data, this.auxBytesB, this.auxBytesC).rebuild(maxp.numGlyphs & 0xffff, (HmtxTable) fontTables[hmtxIndex]);
            fontTables[locaIndex] = new FontTable("loca", result.locaData);
            fontTables[glyfIndex] = new FontTable("glyf", result.glyfData);
            // indexToLocFormat is 1 when the rebuilt loca uses long offsets and 0 for short ones,
            // keeping head consistent with the new loca table.
            head.setIndexToLocFormat(result.useLongLoca ? (short) 1 : (short) 0);
            head.setXMin(result.xMin);
            head.setYMin(result.yMin);
            head.setXMax(result.xMax);
            head.setYMax(result.yMax);
            maxp.setNumGlyphs(result.numGlyphs);
            maxp.setMaxPoints(result.maxPoints);
            hhea.setAdvanceWidthMax(result.advanceWidthMax);
            hhea.setMinLsb(result.minLsb);
            hhea.setMinRsb(result.minRsb);
            hhea.setXMaxExtent(result.xMaxExtent);
            // Ascender and descender are only widened, never narrowed: a descender of -200 with
            // yMin -250 becomes -250, while yMin -150 leaves it at -200.
            if (hhea.getDescender() > result.yMin) {
                hhea.setDescender(result.yMin);
            }
            if (hhea.getAscender() < result.yMax) {
                hhea.setAscender(result.yMax);
            }
        }
        if (os2.getEntryCount() > 0) {
            os2.setEntryCount(head.getChecksumAdjustment());
        }
        return orderTables(fontTables);
    }

    /**
     * The first pass takes, for each tag in the fixed list, the first table carrying that tag. The
     * second pass appends, in input order, every table whose tag the first pass did not place, so
     * unknown tags such as GPOS end up after gasp.
     */
    private FontTable[] orderTables(FontTable[] fontTables) {
        String[] tagOrder = new String[] { "head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", "prep", "cvt ", "loca", "glyf", "kern", "name", "post", "gasp" };
        FontTable[] orderedTables = new FontTable[fontTables.length];
        int index = 0;
        for (int i = 0; i < tagOrder.length; i++) {
            String str = tagOrder[i];
            for (int j = 0; j < fontTables.length; j++) {
                if (StringFormatter.isEqual(fontTables[j].record.tag, str)) {
                    orderedTables[index] = fontTables[j];
                    index++;
                    break;
                }
            }
        }
        for (int i = 0; i < fontTables.length; i++) {
            String tag = fontTables[i].record.tag;
            boolean isEqual = false;
            for (int j = 0; j < index; j++) {
                if (StringFormatter.isEqual(tag, orderedTables[j].record.tag)) {
                    isEqual = true;
                    break;
                }
            }
            if (!isEqual) {
                orderedTables[index] = fontTables[i];
                index++;
            }
        }
        return orderedTables;
    }

    private byte[] serializeTables(FontTable[] array) {
        Logger2.check(array != null, "Tables can not be null");

        // table lengths are padded to a multiple of 4
        int fileSize = 12 + (16 * array.length);
        for (FontTable table : array) {
            // Rounds each length up to a multiple of 4: a length of 13 reserves 16 bytes.
            fileSize += (int) (((table.record.length & 0xFFFFFFFFl) + 4l - 1l) & ~3l);
        }

        byte[] buffer = new byte[fileSize];
        // Next free offset for table data, starting right after the directory and advanced by each
        // table's padded length.
        int currentTablePadding = 12 + (16 * array.length);

        FileNameHelper arrayWriter = new FileNameHelper(buffer);
        for (FontTable table : array) {
            table.record.offset = currentTablePadding;
            arrayWriter.setPosition(currentTablePadding);
            BufferCopier.copy(ArrayHelper.wrap(table.data), 0, ArrayHelper.wrap(buffer), currentTablePadding, ArrayHelper.wrap(table.data).length());
            // The checksum starts at the table's first byte and sums whole 4-byte words, so a
            // 13-byte table sums 16 bytes, including the three zero bytes of the freshly allocated
            // buffer that pad it.
            table.record.checksum = calcChecksum(arrayWriter, (int) (table.record.length & 0xFFFFFFFFl));
            currentTablePadding += (int) (((table.record.length & 0xFFFFFFFFl) + 4l - 1l) & ~3l);
        }

        // power is floor(log2(n)): for 18 tables it is 4 and temp is 16. That gives searchRange
        // 256, entrySelector 4 and rangeShift (18 - 16) * 16 = 32, the binary-search fields the
        // sfnt header requires.
        int power = (int) (Math.log10(array.length) / Math.log10(2d));
        int temp = (int) MathUtils.pow(2, power);
        BigEndianWriter writer = new BigEndianWriter(buffer);
        // Version 0x00010000 marks a font with TrueType outlines.
        writer.writeInt32(0x00010000);
        writer.writeUInt16(array.length);
        writer.writeUInt16((temp & 0xFFFF) * 16);
        writer.writeUInt16(power);
        writer.writeUInt16((array.length - (temp & 0xFFFF)) * 16);

        FontTable headTable = null;
        // Directory entries are written in ascending order of their encoded tag, as the format
        // requires, while the table data keeps the order chosen by orderTables.
        SortedLongMap<FontTable> tagsBasedCollection = new SortedLongMap<FontTable>();

        for (FontTable f : array)
            tagsBasedCollection.addItem(TagCodec.encode(f.record.tag), f);

        for (long tag : tagsBasedCollection.keys()) {
            FontTable table = tagsBasedCollection.get_Item(tag);
            writer.writeUInt32(TagCodec.encode(table.record.tag));
            writer.writeUInt32(table.record.checksum);
            writer.writeUInt32(table.record.offset);
            writer.writeUInt32(table.record.length);
            if (StringFormatter.isEqual(table.record.tag, "head"))
                headTable = table;
        }

        writer.setPosition((int)((headTable.record.offset & 0xFFFFFFFFl) + 8l));//position the writer at the checkSumAdjustment field of the head table
        arrayWriter.setPosition(0);

        // The whole buffer is summed as laid out, and the result is subtracted from the constant
        // the TrueType format defines for checkSumAdjustment.
        long checksum = 0xB1B0AFBAL - (calcChecksum(arrayWriter, arrayWriter.getLength()) & 0xFFFFFFFFl);
        writer.writeUInt32(checksum);

        return buffer;
    }

    /**
     * Adds i bytes, rounded up to whole words, read from the helper's current position; the
     * running sum is cut to 32 bits before each addition, so the result can carry one extra bit,
     * which the file-checksum caller masks off.
     */
    private long calcChecksum(FileNameHelper arrayWriter, int i) {
        long sum = 0L;
        for (int j = 0; j < i; j += 4) {
            sum = (sum & 0xFFFFFFFFl) + (arrayWriter.readUInt32() & 0xFFFFFFFFl);
        }
        return sum;
    }
}
