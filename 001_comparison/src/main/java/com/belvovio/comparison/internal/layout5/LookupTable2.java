/*
 * Singleton two-way integer code table built once in the static initializer. buildTable maps runs
 * of consecutive codes to values taken from SlotTables and IntegerTables, and copyReversed then
 * inverts that map. codeOf and reverseCode look codes up in the forward and reverse maps,
 * returning 0 or -1 when a code is absent. Both maps are static, so every caller shares the same
 * data.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.lang.Iterables;
import java.util.Iterator;

final class LookupTable2 {
	private static final LookupTable2 INSTANCE;
	private static final IntegerMap<Integer, Integer> table;
	private static final IntegerMap<Integer, Integer> reverseTable;

    private LookupTable2() {
    }

    /**
     * Maps baseCode + i to array[start + i] for each i below count; fillBlock below has the same
     * body.
     */
    private static void fillRange(final IntegerMap<Integer, Integer> map, final int baseCode, final ListAdapter<Integer> array, final int start, final int count) {
        for (int i = 0; i < count; ++i) {
            map.addItem((Integer)(baseCode + i), (Integer)(array.get(start + i)));
        }
    }

    private static void fillBlock(final IntegerMap<Integer, Integer> map, final int baseCode, final ListAdapter<Integer> array, final int start, final int count) {
        for (int i = 0; i < count; ++i) {
            map.addItem((Integer)(baseCode + i), (Integer)(array.get(start + i)));
        }
    }

    public final int codeOf(final int code) {
        return DictionaryUtils.getValueOrDefault(LookupTable2.table, code, 0);
    }

    /**
     * Parses the name as an integer with IntFormatter and looks that code up in the forward table.
     */
    public final int codeOfName(final String name) {
        return this.codeOf(IntFormatter.parse(name));
    }

    public static LookupTable2 getInstance() {
        return LookupTable2.INSTANCE;
    }

    /**
     * Looks a mapped value back up to its code; -1 signals that no code maps to this value.
     */
    public final int reverseCode(final int code) {
        return DictionaryUtils.getValueOrDefault(LookupTable2.reverseTable, code, -1);
    }

    /**
     * Builds a new map with each value as key and its key as value, and disposes a closeable
     * iterator even if the loop throws.
     */
    private static IntegerMap<Integer, Integer> copyReversed(final IntegerMap<Integer, Integer> Table) {
        final IntegerMap<Integer, Integer> table = ((IntegerMap<Integer, Integer>)new CacheMap());
        final Iterator iterator = Table.nativeIterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair p = (KeyValuePair) iterator.next();
                table.addItem((Integer)p.getValue(), (Integer)p.getKey());
            }
        }
        finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
        return table;
    }

    private static IntegerMap<Integer, Integer> buildTable() {
        final IntegerMap<Integer, Integer> table = new CacheMap<Integer, Integer>();
        // Taken in key order, these nine runs join into one unbroken range from 255868928 to
        // 255869057; for example, slot 1's ten values land on 255868958 to 255868967.
        fillBlock(table, 255869028, SlotTables.getSlot8(), 0, 30);
        fillBlock(table, 255868958, SlotTables.getSlot1(), 0, 10);
        fillBlock(table, 255868928, SlotTables.getSlot2(), 0, 10);
        fillBlock(table, 255868968, SlotTables.getSlot3(), 0, 10);
        fillBlock(table, 255868978, SlotTables.getSlot4(), 0, 10);
        fillBlock(table, 255868988, SlotTables.getSlot6(), 0, 20);
        fillBlock(table, 255869018, SlotTables.getSlot7(), 0, 10);
        fillBlock(table, 255868938, SlotTables.getSlot5(), 0, 20);
        fillBlock(table, 255869008, SlotTables.getSlot9(), 0, 10);
        // Each IntegerTables source is split over two key ranges; for instance, the octonary
        // table's first 10 values go to 255852632..255852641 and its next 20 go to
        // 255852762..255852781.
        fillRange(table, 255852632, IntegerTables.getOctonaryTable(), 0, 10);
        fillRange(table, 255852762, IntegerTables.getOctonaryTable(), 10, 20);
        fillRange(table, 255852663, IntegerTables.getPrimaryTable(), 0, 3);
        fillRange(table, 255852703, IntegerTables.getPrimaryTable(), 3, 7);
        fillRange(table, 255852710, IntegerTables.getSecondaryTable(), 0, 10);
        fillRange(table, 255852657, IntegerTables.getTertiaryTable(), 0, 3);
        fillRange(table, 255852720, IntegerTables.getTertiaryTable(), 3, 7);
        fillRange(table, 255852647, IntegerTables.getQuaternaryTable(), 0, 5);
        fillRange(table, 255852727, IntegerTables.getQuaternaryTable(), 5, 5);
        fillRange(table, 255852642, IntegerTables.getSeptenaryTable(), 0, 5);
        fillRange(table, 255852757, IntegerTables.getSeptenaryTable(), 5, 5);
        fillRange(table, 255852652, IntegerTables.getSenaryTable(), 0, 5);
        fillRange(table, 255852742, IntegerTables.getSenaryTable(), 5, 15);
        // This one code gets a fixed value instead of a table entry.
        table.addItem(Integer.valueOf(255852666), Integer.valueOf(205521022));
        fillRange(table, 255852667, IntegerTables.getQuinaryTable(), 0, 9);
        fillRange(table, 255852732, IntegerTables.getQuinaryTable(), 10, 10);
        return table;
    }

    static {
        // The forward table must be built before reverseTable, which is derived from it; swapping
        // these lines would pass null to copyReversed.
        INSTANCE = new LookupTable2();
        table = buildTable();
        reverseTable = copyReversed(LookupTable2.table);
    }
}
