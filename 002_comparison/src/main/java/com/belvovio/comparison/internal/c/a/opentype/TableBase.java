package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

/**
 * Base class for all tables in a font.
 */
public abstract class TableBase {
    protected long offset;

    /**
     * The value is taken as the absolute start of the table in the file.
     */
    protected TableBase(long value) {
        this.offset = BitOps.toLong(value, 11);
    }

    /**
     * The offset is relative to the value and is added to it. A zero relative offset is rejected,
     * because zero marks an absent table.
     */
    protected TableBase(long value, long offset) {
        if (offset == 0) {
            throw new FormatException("Trying to load table with zero offset");
        }
        this.offset = BitOps.toLong(value + offset, 11);
    }

    /**
     * Returns start of this table in the file (0-based).
     */
    public final long getOffset() {
        return this.offset;
    }

    /**
     * Loads table from a TTF file.
     *
     * @param fontDataReader a binary reader that is used for reading
     * @param type           type argument supplied by the caller
     */
    abstract void read(FontDataReader fontDataReader, Class<? extends Object> type);

    /**
     * Each entry is a 4-byte tag followed by an unsigned 16-bit value. Exactly count entries are
     * read, in file order.
     */
    static Dictionary<String, Long> readLongMap(int count, FontDataReader fontDataReader) {
        Dictionary<String, Long> map = new Dictionary<>();

        for (int i = 0; i < count; i++) {
            map.addItem(fontDataReader.readTag(4), BitOps.toUnsigned(Integer.valueOf(fontDataReader.readUShort()), 8));
        }

        return map;
    }

    /**
     * Reads an unsigned 16-bit count, then that many unsigned 16-bit values. A count of 0 gives an
     * empty list.
     */
    static ItemList<Integer> readIntList(FontDataReader fontDataReader) {
        int count = fontDataReader.readUShort();
        ItemList<Integer> result = new ItemList<>(BitOps.toInt(Integer.valueOf(count), 8));

        for (int i = 0; i < BitOps.toSize(count, 8); i++) {
            result.addItem(fontDataReader.readUShort());
        }

        return result;
    }

    /**
     * Tables at offset zero are rejected before any read. The same instance is returned, so calls
     * can be chained.
     */
    static <T extends TableBase> T readTable(T table, FontDataReader fontDataReader, Class<? extends Object> type) {
        if (BitOps.toLong(Long.valueOf(table.getOffset()), 10) == 0) {
            throw new FormatException("Trying to load table with zero offset");
        }

        table.read(fontDataReader, type);
        return table;
    }
}
