/*
 * Parses a byte block of fixed-size records into Style objects and stores them in the caller's
 * IndexTable, keyed by record index. The block is a 16-bit record count followed by 68-byte
 * records, each holding a 16-bit value and a name. If building a Style fails, the error goes to
 * the TextBuilder and reading continues. Construct the reader with data, table and reporter, then
 * call readEntries.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ValueOverflowException;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.styles.Style;
import com.belvovio.comparison.internal.fields.runtime.system.FormatContext;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;

/**
 *
 * Produce entries according to entry table content
 *
 */
class EntryTableReader {

    private final byte[] data;

    private final IndexTable<Integer, Style> table;

    private final TextBuilder reporter;

    /**
     *
     * Construct entry table reader, attach entry table data
     */
    public EntryTableReader(byte[] sourceData, IndexTable<Integer, Style> styles, TextBuilder reporter) {
        // The table and reporter are kept by reference, so readEntries fills the caller's own
        // table.
        this.table = styles;
        this.data = sourceData;
        this.reporter = reporter;
    }

    /**
     * Read entries from attached data
     */
    public void readEntries() {
        // Null data leaves the table untouched.
        if (data != null) {
            int count = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(data, 0)), 8);
            int offset = 2;
            for (int index = 0; index < count; index++) {
                // Reading stops early when the block is shorter than its count claims. Each record
                // skips 2 bytes, reads the value and then the name. For the first record, the
                // value is at 4, the name at 6, and the next record at 70.
                if (offset + 4 >= data.length) {
                    break;
                }
                offset += 2;
                int offset2 = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(data, offset)), 8);
                offset += 2;
                String name = ByteReader.decodeFrom(data, offset);
                // The offset moves by a fixed 64 bytes whatever the decoded name's length.
                offset += 64; // Move to next
                // Records with a null or empty name are skipped, but index still advances, so the
                // table's keys can have gaps.
                if (!StringUtils.isNullOrEmpty(name)) {
                    try {
                        Style cs = new Style(name, offset2);
                        table.add(Integer.valueOf(index), cs);
                    } catch (ValueOverflowException e) {
                        reporter.appendFormat(StringDecoder.decode(new byte[] { }), e.getMessage(), FormatContext.current());
                    }
                }
            }
        }
    }
}
