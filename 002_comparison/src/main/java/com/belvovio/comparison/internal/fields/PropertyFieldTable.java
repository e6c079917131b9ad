/*
 * Sets up a size table that registers offsets 0, 4 and 8 and three flag entries with first number
 * 8 and values 1, 32 and 128.
 */
package com.belvovio.comparison.internal.fields;

class PropertyFieldTable extends FieldSizeTable {
    public PropertyFieldTable() {
        addOffset(127, 8);
        addOffset(128, 0);
        addOffset(129, 4);
        addFlags(148, new ValueEntry[] {new ValueEntry(8, 1)});
        addFlags(149, new ValueEntry[] {new ValueEntry(8, 32)});
        addFlags(151, new ValueEntry[] {new ValueEntry(8, 128)});
    }
}
