/*
 * Builds the integer-to-slice index from the reader's item at position 1. That slice is copied and
 * parsed by IndexTableReader, whose entries become the index; the reader must hold an item at that
 * position.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

final class TableMapFactory extends AttributeReader2 {
    public TableMapFactory(DocumentContext context) {
        super(context);
    }

    @Override
    protected IntegerMap<Integer, ByteSlice> buildIndex(Reader<ByteSlice> reader) {
        ByteSlice slice = reader.getAt(1).copy();
        IndexTableReader tableReader = new IndexTableReader(slice);
        return tableReader.getEntries();
    }
}
