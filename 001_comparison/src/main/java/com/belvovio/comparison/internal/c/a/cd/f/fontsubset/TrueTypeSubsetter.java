/*
 * Writes a TrueType font file that holds a fixed set of tables taken from the parsed font. Each
 * candidate table becomes a TableEntry through buildTableEntry. Entries whose tag also appears in
 * the font's own tag list are sorted by name, and those that carry data form the included list.
 * That list drives the offset table, the table directory and the table data, all in the same
 * order. The head table's checksum adjustment is then recomputed over the finished bytes, and the
 * result is copied to the inherited output stream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.binary.BigEndianWriter;
import com.belvovio.comparison.internal.core.imaging.cad.framework.collections.KeyValueEntry;
import com.belvovio.comparison.internal.core.imaging.cad.framework.collections.ObjectList;
import com.belvovio.comparison.internal.core.imaging.cad.framework.collections.SortedList;
import com.belvovio.comparison.internal.core.imaging.cad.framework.collections.StringMap;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.CadFormatReader;
import com.belvovio.comparison.internal.core.imaging.cad.framework.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.truetype.TrueTypeTable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Comparator;
import java.util.Iterator;

public class TrueTypeSubsetter extends CadFormatReader {
    /**
     * Holds floor(log2(n)) for n from 1 to 20, with index 0 also giving 0, so entrySelector is
     * looked up by table count; 10 tables gives 3. At most thirteen tags are put in the map below,
     * well inside the 21 slots.
     */
    static final int[] entrySelectorTable =
            {
                    0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4
            };

    @Override
    public void writeFont() {
        OdfParseException trueTypeFont = (OdfParseException) font;

        MemoryStream tableData = new MemoryStream();
        BigEndianWriter tableWriter = new BigEndianWriter(tableData, false);
        try {
            StringMap tables = new StringMap();
            ObjectList includedTables = new ObjectList();

            // cvt, fpgm and prep are offered only when present with non-empty data; the other
            // tables are always put in the map, and a null one yields an entry with included
            // false.
            if ((trueTypeFont.getFontFile().getCvt() != null) && (trueTypeFont.getFontFile().getCvt().data != null) &&
                    (trueTypeFont.getFontFile().getCvt().data.length > 0)) {
                tables.put("cvt", buildTableEntry("cvt", trueTypeFont.getFontFile().getCvt()));
            }
            if ((trueTypeFont.getFontFile().getFpgm() != null) && (trueTypeFont.getFontFile().getFpgm().data != null) &&
                    (trueTypeFont.getFontFile().getFpgm().data.length > 0)) {
                tables.put("fpgm", buildTableEntry("fpgm", trueTypeFont.getFontFile().getFpgm()));
            }
            tables.put("glyf", buildTableEntry("glyf", trueTypeFont.getFontFile().getGlyf()));
            tables.put("head", buildTableEntry("head", trueTypeFont.getFontFile().getHead()));
            tables.put("hhea", buildTableEntry("hhea", trueTypeFont.getFontFile().getHhea()));
            tables.put("hmtx", buildTableEntry("hmtx", trueTypeFont.getFontFile().getHmtx()));
            tables.put("loca", buildTableEntry("loca", trueTypeFont.getFontFile().getLoca()));
            tables.put("maxp", buildTableEntry("maxp", trueTypeFont.getFontFile().getMaxp()));
            if ((trueTypeFont.getFontFile().getPrep() != null) && (trueTypeFont.getFontFile().getPrep().data != null) &&
                    (trueTypeFont.getFontFile().getPrep().data.length > 0)) {
                tables.put("prep", buildTableEntry("prep", trueTypeFont.getFontFile().getPrep()));
            }
            tables.put("name", buildTableEntry("name", trueTypeFont.getFontFile().getNameTable()));
            tables.put("cmap", buildTableEntry("cmap", trueTypeFont.getFontFile().getCmap()));
            tables.put("post", buildTableEntry("post", trueTypeFont.getFontFile().getPost()));
            tables.put("OS/2", buildTableEntry("OS/2", trueTypeFont.getFontFile().getOs2()));

            // Only tags found both in the map and in the font's tableTags are kept, ordered by the
            // name comparator, so a table built above but absent from the source font is dropped.
            SortedList tableList = new SortedList(new TableNameComparator());
            Iterator tagIterator = trueTypeFont.getFontFile().tableTags.iterator();
            try {
                while (tagIterator.hasNext()) {
                    String tag = (String) tagIterator.next();
                    Iterator keyIterator = tables.getKeys().iterator();
                    try {
                        while (keyIterator.hasNext()) {
                            String key = (String) keyIterator.next();
                            if (StringUtils.areEqual(key, tag)) {
                                tableList.add(key, key);
                            }
                        }
                    } finally {
                        if (TypeUtils.canCast(keyIterator, Disposable.class)) {
                            ((Disposable) keyIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.canCast(tagIterator, Disposable.class)) {
                    ((Disposable) tagIterator).dispose();
                }
            }

            Iterator kvpIterator = tableList.iterator();
            try {
                while (kvpIterator.hasNext()) {
                    KeyValueEntry kvp = (KeyValueEntry) kvpIterator.next();
                    // Every key in tableList came from the map, so the lookup finds an entry;
                    // entries built from a null table are left out here.
                    TableEntry e = (TableEntry) tables.get(kvp.getKey());
                    if (e.included) {
                        includedTables.addItem(e);
                    }
                }
            } finally {
                if (TypeUtils.canCast(kvpIterator, Disposable.class)) {
                    ((Disposable) kvpIterator).dispose();
                }
            }

            // table data starts after the 12-byte offset table and 16 bytes per directory entry
            long dataOffset = (0xFFFFffffL & (16 * includedTables.size() + 12));

            // Offset table: version 0x00010000, table count, searchRange = 16 * 2^entrySelector,
            // entrySelector, then rangeShift = 16 * count - searchRange; for 10 tables these are
            // 128, 3 and 32.
            tableWriter.writeUInt32(0x10000L);
            tableWriter.writeUInt16((int) (includedTables.size() & 0xFFFF));
            int entrySelector = entrySelectorTable[includedTables.size()];
            tableWriter.writeUInt16((0xFFFF & ((0x1 << (0xFFFF & entrySelector)) * 16)));
            tableWriter.writeUInt16(entrySelector);
            tableWriter.writeUInt16((0xFFFF & ((includedTables.size() - (0x1 << (0xFFFF & entrySelector))) * 16)));

            Iterator directoryIterator = includedTables.iterator();
            try {
                while (directoryIterator.hasNext()) {
                    TableEntry entry = (TableEntry) directoryIterator.next();
                    String tag = entry.tag;
                    // Tags go out as four bytes, so a three-letter tag such as cvt gets a trailing
                    // space, and a lowercase os/2 tag is written as OS/2.
                    String newTag = "os/2".equals(tag) ? "OS/2" : tag;
                    tableWriter.writeTag((newTag.length() == 4) ? newTag : StringUtils.concat(new String[]{newTag, " "}));
                    tableWriter.writeUInt32(entry.checksum);
                    // Each directory entry takes the running offset, which starts at 12 + 16 *
                    // count (172 for 10 tables) and then grows by the stored data length, kept to
                    // 32 bits; the length field records origLength instead.
                    tableWriter.writeUInt32(dataOffset);
                    tableWriter.writeUInt32(entry.origLength);
                    dataOffset = (dataOffset & 0xFFFFffffL) + (entry.data.length & 0xFFFFffffL);
                    dataOffset = (dataOffset & 0xFFFFffffL);
                }
            } finally {
                if (TypeUtils.canCast(directoryIterator, Disposable.class)) {
                    ((Disposable) directoryIterator).dispose();
                }
            }

            long headOffset = 0;
            // Data is written in the same list order as the directory, which is what keeps the
            // offsets computed above in line with the bytes.
            Iterator dataIterator = includedTables.iterator();
            try {
                while (dataIterator.hasNext()) {
                    TableEntry entry = (TableEntry) dataIterator.next();
                    if ("head".equals(entry.tag)) {
                        // Records where the head table's checksum adjustment field falls in the
                        // output; a head table can never start at position 0 because the directory
                        // precedes it, so zero means no head table was written.
                        headOffset = tableWriter.getPosition() + trueTypeFont.getFontFile().getHead().checksumOffset;
                    }
                    tableWriter.writeBytes(entry.data);
                }
            } finally {
                if (TypeUtils.canCast(dataIterator, Disposable.class)) {
                    ((Disposable) dataIterator).dispose();
                }
            }
            tableData.close();

            byte[] fontData = tableData.toArray();
            if (headOffset != 0) {
                // clear the checksum adjustment before summing the whole font
                for (int i = 0; i < 4; i++) {
                    fontData[(int) (headOffset + i)] = 0;
                }

                // The adjustment is the format's fixed constant minus the checksum of the whole
                // font with that field zeroed, taken modulo 2^32.
                long checksum = ((0xB1B0AFBA & 0xFFFFffffL) - (0xFFFFffffL & TrueTypeTable.calculateChecksum(fontData)));
                checksum = (checksum & 0xFFFFffffL);
                {
                    // Writes the four-byte adjustment big-endian at headOffset through a stream
                    // built on fontData, before fontData is copied to output.
                    MemoryStream memoryTables = new MemoryStream(fontData);
                    try {
                        memoryTables.setPosition(headOffset);

                        BigEndianWriter headOutput = new BigEndianWriter(memoryTables, false);
                        try {
                            headOutput.writeUnsigned(checksum);
                        } finally {
                            if (headOutput != null) {
                                headOutput.dispose();
                            }
                        }
                        memoryTables.close();
                    } finally {
                        if (memoryTables != null) {
                            memoryTables.dispose();
                        }
                    }
                }
            }

            output.write(fontData, 0, fontData.length);
        } finally {
            if (tableWriter != null) {
                tableWriter.dispose();
            }
        }
    }

    /**
     * Fills a TableEntry for one table, using one-element arrays as out-parameters for
     * getTableData; each array is seeded with the entry's default and its value is copied back
     * afterwards. A null table leaves included false and data null, and the writer skips such
     * entries.
     */
    private static TableEntry buildTableEntry(String tag, TrueTypeTable table) {
        TableEntry entry = new TableEntry();

        entry.tag = tag;

        if (table != null) {
            entry.included = true;

            byte[][] dataHolder = new byte[1][];
            dataHolder[0] = entry.data;
            long[] lengthHolder = new long[1];
            lengthHolder[0] = entry.origLength;
            long[] checksumHolder = new long[1];
            checksumHolder[0] = entry.checksum;
            table.getTableData(dataHolder, lengthHolder, checksumHolder);
            entry.data = dataHolder[0];
            entry.origLength = lengthHolder[0];
            entry.checksum = checksumHolder[0];
        }
        return entry;
    }

    /**
     * Orders tag strings with StringUtils.compare, which sets the order in which the directory and
     * the data are written.
     */
    private static final class TableNameComparator implements Comparator {
        @Override
        public int compare(Object x, Object y) {
            return StringUtils.compare((String) x, (String) y);
        }
    }

    /**
     * One table prepared for output: its tag, whether it has data, the bytes to write, their
     * checksum and the length recorded in the directory.
     */
    private static class TableEntry {
        public String tag;
        public boolean included = false;
        public byte[] data = null;
        public long checksum = 0;
        public long origLength = 0;

        public TableEntry() {
            tag = null;
        }
    }
}
