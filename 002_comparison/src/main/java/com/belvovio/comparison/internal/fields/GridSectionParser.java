/*
 * Reads one grid section from byte arrays as a template. parse resets the instance's state, reads
 * uid, name and index from the body, and hands the optional extra bytes to the subclass. It then
 * takes column data from the lookup under the first of three subclass keys that has an entry.
 * Column data yields the row layout, a fixed table of 12-byte column entries and, after a marker
 * found by scanning, per-column wrap flags. The fields hold only the current call's inputs and are
 * replaced on every parse.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.common.LookupStructures.IndexTable;

abstract class GridSectionParser {

    private GridSection section;
    private byte[] extraData;
    private byte[] data;
    private IndexTable<Integer, byte[]> lookup;

    protected GridSection getSection() {
        return section;
    }

    /**
     * Returns a fresh GridSection on every call; a null extra skips parseExtra.
     */
    public GridSection parse(byte[] extra, byte[] body, IndexTable<Integer, byte[]> lookup) {
        this.section = new GridSection();
        this.extraData = extra;
        this.data = body;
        this.lookup = lookup;
        parseBody();
        return section;
    }

    private void parseBody() {
        getSection().setUid(ByteReader.readInt32(data, 0));
        getSection().setName(ByteReader.decodeFrom(data, 4));

        // Stored index values 0 and 1 are kept, and any other value becomes 2.
        applyIndex(ByteReader.readInt16(data, 108));

        if (extraData != null) {
            parseExtra(extraData);
        }

        // Keys are tried in order, and a later one is used only when the earlier gives null; if
        // all three miss, parseColumns receives null and the section gets no columns or row
        // layout.
        byte[] sectionData = lookup.get(primaryKey());

        if (sectionData == null) {
            sectionData = lookup.get(secondaryKey());
        }

        if (sectionData == null) {
            sectionData = lookup.get(tertiaryKey());
        }

        parseColumns(sectionData);
    }

    private void applyIndex(int index) {
        switch (index) {
            case 0:
                getSection().setIndex(0);
                break;
            case 1:
                getSection().setIndex(1);
                break;
            default:
                getSection().setIndex(2);
                break;
        }
    }

    // Parses section-specific metadata from the secondary data
    protected abstract void parseExtra(byte[] extra);

    // Returns the primary lookup key for this section type
    protected abstract int primaryKey();

    // Returns the secondary fallback lookup key
    protected abstract int secondaryKey();

    // Returns the tertiary fallback lookup key
    protected abstract int tertiaryKey();

    /**
     * Keeps the low four bits of the extracted byte; 0 and 1 are returned as they are, and every
     * other value, such as 5, maps to 2.
     */
    protected int decodeAlignment(byte code) {
        switch (BitUtils.extractValue(code, 6) & 0xF) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    protected void parseColumns(byte[] data) {
        if (data == null)
            return;

        parseRowLayout(data);

        int offset = 8;
        // The stored count is one less than the number of entries: a value of 2 means 3 entries of
        // 12 bytes each, covering bytes 8 to 43.
        int columnCount = BitUtils.extractValue(ByteReader.readInt16(data, 4), 8) + 1;
        int titleDataOffset = 0;

        for (int i = 0; i < columnCount; i++) {
            GridColumn column = new GridColumn();
            column.setField(ByteReader.readNonNegativeInt(data, offset));

            // A first entry with field 0 means the first column is not locked
            if (i == 0 && column.getField() == 0) {
                section.setLockFirstColumn(false);
            } else {
                // Within an entry the field id is at 0, width at 4, title offset at 6, title
                // alignment at 8 and data alignment at 10.
                column.setWidth(BitUtils.extractValue(data[offset + 4], 6));
                titleDataOffset = BitUtils.extractValue(ByteReader.readInt16(data, offset + 6), 8);

                if (titleDataOffset > 0) {
                    column.setTitle(ByteReader.decodeFrom(data, titleDataOffset));

                    if (column.getTitle() != null) {
                        // Moves past the title string at two bytes per character plus two: a
                        // 4-character title at 60 leaves the offset at 70. Only the last column
                        // with a title decides where the wrap search begins.
                        titleDataOffset += column.getTitle().length() * 2 + 2;
                    }
                }

                column.setAlignTitle(decodeAlignment(data[offset + 8]));
                column.setAlignData(decodeAlignment(data[offset + 10]));

                getSection().getColumns().add(column);
            }

            // A skipped first entry still takes up its 12 bytes.
            offset += 12;
        }

        // With no titles, the search for wrap flags starts right after the column table.
        if (titleDataOffset == 0) {
            titleDataOffset = offset;
        }

        parseWrapFlags(titleDataOffset, data);
    }

    protected void parseRowLayout(byte[] data) {
        section.setRowHeight(BitUtils.extractValue(data[6], 6));
        section.setDateFormat(BitUtils.extractValue(data[7], 6));
    }

    private void parseWrapFlags(int offset, byte[] data) {
        int pos = findWrapMarker(offset, data);

        if (pos == -1)
            return;

        // After the marker come a count and then 8-byte entries holding a column id and a flag
        // byte. Ids with no matching column are skipped, and bit 0 of the flag turns on header
        // wrapping.
        int count = BitUtils.extractValue(ByteReader.readInt16(data, pos), 8);
        pos += 2;

        for (int i = 0; i < count; i++) {
            int columnId = ByteReader.readNonNegativeInt(data, pos);
            GridColumn column = getSection().getColumns().findByUid(columnId);

            if (column != null) {
                int flags = BitUtils.extractValue(data[pos + 4], 6);
                column.setWrapHeader((flags & 1) == 1);
            }

            pos += 8;
        }
    }

    private int findWrapMarker(int offset, byte[] data) {
        int found = 0;
        int i = offset;

        // Marker pattern: byte at i == 0xFF and byte at i+2 == 0x00
        for (; i < data.length - 2; i++) {
            if (BitUtils.extractValue(data[i], 6) == 255
                    && BitUtils.extractValue(data[i + 2], 6) == 0) {
                found = 1;
                break;
            }
        }

        // Returns the position just past the three marker bytes, where the count is stored, or -1
        // when no marker is found; a marker at 100 gives 103.
        return found == 0 ? -1 : i + 3;
    }
}
