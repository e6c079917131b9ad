/*
 * Holds three fixed string tables keyed by integer. Each table is built once, by its own static
 * method, when the class is initialised, and its strings are decoded from byte arrays at that
 * time. The tables are private and are not changed after they are built. Indexes outside a table's
 * keys have no entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

/**
 * Static lookup tables from an index to an encoded string.
 */
final class SymbolTables3 implements RecordSource<ComparisonElement> {

    /**
     * The three fields are built in declaration order, and since the builders share no state, that
     * order does not affect their contents.
     */
    private static final IntegerMap<Integer, String> primaryTable = buildPrimaryTable();
    private static final IntegerMap<Integer, String> secondaryTable = buildSecondaryTable();
    private static final IntegerMap<Integer, String> fallbackTable = buildFallbackTable();

    /**
     * Table with eight entries.
     */
    private static IntegerMap<Integer, String> buildPrimaryTable() {
        // Keys 0 to 7 are consecutive, so every index in that range has an entry.
        IntegerMap<Integer, String> table = new CacheMap<>();
        table.addItem(0, StringDecoder.decode(new byte[]{
                (byte) 0xc5,  // 197
        }));                  // 197

        table.addItem(1, StringDecoder.decode(new byte[]{
                (byte) 0xc4,  // 196
        }));                  // 196

        table.addItem(2, StringDecoder.decode(new byte[]{
                (byte) 0xc7,  // 199
        }));                  // 199

        table.addItem(3, StringDecoder.decode(new byte[]{
                (byte) 0xc6,  // 198
        }));                  // 198

        table.addItem(4, StringDecoder.decode(new byte[]{
                (byte) 0xc1,  // 193
        }));                  // 193

        table.addItem(5, StringDecoder.decode(new byte[]{
                (byte) 0xc0,  // 192
        }));                  // 192

        table.addItem(6, StringDecoder.decode(new byte[]{
                (byte) 0xc3,  // 195
        }));                  // 195

        table.addItem(7, StringDecoder.decode(new byte[]{
                (byte) 0xc2,  // 194
        }));                  // 194

        return table;
    }

    /**
     * Table with three entries.
     */
    private static IntegerMap<Integer, String> buildSecondaryTable() {
        // The three values are built from the same bytes as the primary table's entries 1, 3 and
        // 2, in that order.
        IntegerMap<Integer, String> table = new CacheMap<>();
        table.addItem(0, StringDecoder.decode(new byte[]{
                (byte) 0xc4,  // 196
        }));                  // 196

        table.addItem(1, StringDecoder.decode(new byte[]{
                (byte) 0xc6,  // 198
        }));                  // 198

        table.addItem(2, StringDecoder.decode(new byte[]{
                (byte) 0xc7,  // 199
        }));                  // 199

        return table;
    }

    /**
     * Table with three entries.
     */
    private static IntegerMap<Integer, String> buildFallbackTable() {
        // The values are built from the same bytes as the primary table's first three entries.
        // This table matches the secondary table only at index 2.
        IntegerMap<Integer, String> table = new CacheMap<>();
        table.addItem(0, StringDecoder.decode(new byte[]{
                (byte) 0xc5,  // 197
        }));                  // 197

        table.addItem(1, StringDecoder.decode(new byte[]{
                (byte) 0xc4,  // 196
        }));                  // 196

        table.addItem(2, StringDecoder.decode(new byte[]{
                (byte) 0xc7,  // 199
        }));                  // 199

        return table;
    }
}
