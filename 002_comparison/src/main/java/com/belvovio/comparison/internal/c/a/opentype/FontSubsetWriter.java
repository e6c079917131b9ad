/*
 * Serializes the font's tables into one sfnt byte stream and passes it to options. write builds a
 * record for each known table and keeps those whose tags the source font lists and whose table
 * exists. It orders them with TagComparator, writes the offset-table header and the table
 * directory, then writes the table bytes in the same order. Last, it zeroes and recomputes the
 * head table's checkSumAdjustment over the whole buffer before output.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import java.util.Comparator;
import java.util.Iterator;

class FontSubsetWriter extends FontSaver {
    // entrySelector (floor(log2(n))) for a font with n tables
    static final int[] entrySelectorTable = new int[] { 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4 };

    @Override
    public void write() {
        OpenTypeFont openType = (OpenTypeFont) this.font;

        com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader stream = new com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader();
        FontDataWriter writer = new FontDataWriter(stream, false);

        try {
            com.belvovio.comparison.internal.c.a.shapes.a.Dictionary tagDir = new com.belvovio.comparison.internal.c.a.shapes.a.Dictionary();
            com.belvovio.comparison.internal.c.a.shapes.a.SetFontNameOp tableList = new com.belvovio.comparison.internal.c.a.shapes.a.SetFontNameOp();

            // cvt, fpgm and prep are optional and get a record only when the table exists with
            // non-empty data. The tables after them always get a record, but a record whose table
            // is null is marked not present.
            if (openType.getContext().getCvt() != null && openType.getContext().getCvt().data != null && openType.getContext().getCvt().data.length > 0) {
                tagDir.addItem("cvt", buildTableRecord("cvt", openType.getContext().getCvt()));
            }

            if (openType.getContext().getFpgm() != null && openType.getContext().getFpgm().data != null && openType.getContext().getFpgm().data.length > 0) {
                tagDir.addItem("fpgm", buildTableRecord("fpgm", openType.getContext().getFpgm()));
            }

            tagDir.addItem("glyf", buildTableRecord("glyf", openType.getContext().getGlyf()));
            tagDir.addItem("head", buildTableRecord("head", openType.getContext().getHead()));
            tagDir.addItem("hhea", buildTableRecord("hhea", openType.getContext().getHhea()));
            tagDir.addItem("hmtx", buildTableRecord("hmtx", openType.getContext().getHmtx()));
            tagDir.addItem("loca", buildTableRecord("loca", openType.getContext().getLoca()));
            tagDir.addItem("maxp", buildTableRecord("maxp", openType.getContext().getMaxp()));

            if (openType.getContext().getPrep() != null && openType.getContext().getPrep().data != null && openType.getContext().getPrep().data.length > 0) {
                tagDir.addItem("prep", buildTableRecord("prep", openType.getContext().getPrep()));
            }

            tagDir.addItem("name", buildTableRecord("name", openType.getContext().getName()));
            tagDir.addItem("cmap", buildTableRecord("cmap", openType.getContext().getCmap()));
            tagDir.addItem("post", buildTableRecord("post", openType.getContext().getPost()));
            tagDir.addItem("OS/2", buildTableRecord("OS/2", openType.getContext().getOs2()));

            // Tables listed by the font, sorted by tag
            com.belvovio.comparison.internal.c.a.shapes.a.SortedDictionary tagList = new com.belvovio.comparison.internal.c.a.shapes.a.SortedDictionary(new TagComparator());
            // Only tags the font context lists that also have a record here are kept, so a table
            // this writer knows but the source font never had is dropped; the nested scan compares
            // each listed tag with every record key.
            Iterator itT1$iterator = openType.getContext().tags.getIterator();

            try {
                while (itT1$iterator.hasNext()) {
                    String t1i = (String) itT1$iterator.next();
                    Iterator itT2$iterator = tagDir.getKeys().getIterator();

                    try {
                        while (itT2$iterator.hasNext()) {
                            String t2i = (String) itT2$iterator.next();
                            if (com.belvovio.comparison.internal.c.a.shapes.b.c.StringUtil.areEqual(t2i, t1i)) {
                                tagList.addItem(t2i, t2i);
                            }
                        }
                    } finally {
                        // Iterators that are Disposable are disposed in finally, whether or not
                        // the loop finished.
                        if (com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.isInstance(itT2$iterator, com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable.class)) {
                            ((com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable) itT2$iterator).dispose();
                        }

                    }

                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.isInstance(itT1$iterator, com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable) itT1$iterator).dispose();
                }

            }

            Iterator itT$iterator = tagList.getEntryIterator();

            try {
                while (itT$iterator.hasNext()) {
                    com.belvovio.comparison.internal.c.a.shapes.a.KeyValuePair item = (com.belvovio.comparison.internal.c.a.shapes.a.KeyValuePair) itT$iterator.next();
                    // Records whose table was null stay out of tableList, so the count written
                    // below includes only present tables.
                    TableRecord record = (TableRecord) tagDir.get_Item(item.getKey());
                    if (record.present) {
                        tableList.addItem(record);
                    }

                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.isInstance(itT$iterator, com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable) itT$iterator).dispose();
                }

            }

            // Table data starts after the 12-byte offset table and 16 bytes per directory entry;
            // with 13 tables the first table starts at 12 + 208 = 220.
            long dirOffset = com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(16 * tableList.size() + 12, 9);

            // 65536 is 0x00010000, the sfnt version value for TrueType outlines.
            writer.writeUInt32(65536L);
            writer.writeUShort(com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toUInt16(tableList.size(), 9));

            int entrySelector = entrySelectorTable[tableList.size()];
            // searchRange = 2^entrySelector * 16 and rangeShift = n * 16 - searchRange; for 13
            // tables these are 128 and 208 - 128 = 80.
            writer.writeUShort(com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toUInt16(((1 << com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt32(entrySelector, 8)) * 16), 9));
            writer.writeUShort(entrySelector);
            writer.writeUShort(com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toUInt16((tableList.size() - (1 << com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt32(entrySelector, 8))) * 16, 9));

            Iterator itB$iterator = tableList.getIterator();

            try {
                while (itB$iterator.hasNext()) {
                    TableRecord record = (TableRecord) itB$iterator.next();
                    String tag = record.tag;
                    // Tags are written as stored, except that a lowercase os/2 is mapped back to
                    // OS/2.
                    if ("os/2".equals(tag)) {
                        tag = "OS/2";
                    }

                    // A tag that is not four characters long gets one trailing space, so cvt
                    // becomes "cvt "; only three-character tags reach four bytes this way.
                    writer.writeTag(tag.length() == 4 ? tag : com.belvovio.comparison.internal.c.a.shapes.b.c.StringUtil.concat(tag, " "));
                    // The second field takes whatever buildTableRecord put in record.offset. The
                    // third is the running data position, which matches only because the data loop
                    // below writes tables in this same order.
                    writer.writeUInt32(record.offset);
                    writer.writeUInt32(dirOffset);
                    writer.writeUInt32(record.length);

                    // The next table starts right after this one's bytes, with no padding between
                    // tables; e.g. 220 plus a 54-byte table gives 274.
                    dirOffset = com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(dirOffset, 10)
                            + com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(record.data.length, 9), 10), 10);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.isInstance(itB$iterator, com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable) itB$iterator).dispose();
                }

            }

            // Zero means no head table was written; a real head position is never 0 because the
            // offset table comes first.
            long headPos = 0;

            Iterator itS$iterator = tableList.getIterator();

            try {
                while (itS$iterator.hasNext()) {
                    TableRecord record = (TableRecord) itS$iterator.next();
                    if ("head".equals(record.tag)) {
                        // Absolute position of checkSumAdjustment: where the head table starts in
                        // the stream plus that field's offset inside head.
                        headPos = writer.getPosition() + openType.getContext().getHead().checksumAdjustmentOffset;
                    }

                    // Table data follows in directory order, which is what makes the dirOffset
                    // values written above point at the right bytes.
                    writer.writeBytes(record.data);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.isInstance(itS$iterator, com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable) itS$iterator).dispose();
                }

            }

            // The stream is closed before its bytes are taken, and the checksum pass works on the
            // array from toArray.
            stream.close();
            byte[] buffer = stream.toArray();

            // Patch checkSumAdjustment in the head table so the whole file sums to 0xB1B0AFBA
            if (headPos != 0) {
                for (int i = 0; i < 4; i++) {
                    // The field must be zero while the file is summed, because the sfnt format
                    // defines the adjustment against a zeroed field.
                    buffer[(int) (headPos + i)] = 0;
                }

                // Subtracting the file sum from 0xB1B0AFBA gives the value that makes the whole
                // file sum to that constant; e.g. a sum of 0x10000000 gives 0xA1B0AFBA.
                long adjustment = com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(0xB1B0AFBAL
                        - com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps.toInt64(FontTable.computeChecksum(buffer), 10), 10);

                // A second stream over buffer, positioned at headPos, receives the 32-bit
                // adjustment.
                com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader dataStream = new com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader(buffer);
                try {
                    dataStream.setPosition(headPos);
                    FontDataWriter dataWriter = new FontDataWriter(dataStream, false);

                    try {
                        dataWriter.writeULong(adjustment);
                    } finally {
                        if (dataWriter != null)
                            dataWriter.dispose();

                    }

                    dataStream.close();
                } finally {
                    if (dataStream != null)
                        dataStream.dispose();

                }
            }

            // The complete font, from the header to the last table, goes to options in one call.
            options.write(buffer, 0, buffer.length);
        } finally {
            if (writer != null)
                writer.dispose();

        }
    }

    /**
     * Builds a directory entry for tag. With a null table it returns a record with present false
     * and no data. Otherwise readBytes fills data, length and offset through one-element arrays,
     * which carry the values back to the record.
     */
    private static TableRecord buildTableRecord(String tag, FontTable table) {
        TableRecord record = new TableRecord();
        record.tag = tag;
        if (table != null) {
            record.present = true;
            byte[][] data = new byte[][] { record.data };
            long[] length = new long[] { record.length };
            long[] offset = new long[] { record.offset };
            table.readBytes(data, length, offset);
            record.data = data[0];
            record.length = length[0];
            record.offset = offset[0];
        }

        return record;
    }

    private static class TableRecord {
        public TableRecord() {
            this.data = null;
            this.tag = null;
        }

        public String tag;
        public boolean present = false;
        public byte[] data;
        public long offset = 0;
        public long length = 0;
    }

    /**
     * Orders tags by StringUtil.compare, which sets both the directory order and the order of the
     * table data.
     */
    private static class TagComparator implements Comparator {
        @Override
        public final int compare(Object t1, Object t2) {
            return com.belvovio.comparison.internal.c.a.shapes.b.c.StringUtil.compare((String) t1, (String) t2);
        }
    }
}
