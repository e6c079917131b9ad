/*
 * Reads one ShapeMerger of ShapeItem values at this table's offset plus the mode value and exposes
 * it through getItems.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

public class ObjectTable extends InstantMessengerType {
    private ShapeMerger<ShapeItem> items;

    public ObjectTable(StreamReader tableReader, long offset, long length, long wordLength) {
        super(tableReader, offset, length, wordLength);
    }

    public final ShapeMerger<ShapeItem> getItems() {
        return items;
    }

    @Override
    public void readEntry(int mode, FontSettings objectReader) {
        // Both offset and mode are masked to unsigned values before adding, and the sum is masked
        // to 32 bits; items stays null until readEntry runs.
        items = ShapeReader
                .read(new ShapeMerger<ShapeItem>(ShapeItem.class, (getOffset() & 0xffffffffL) + (mode & 65535) & 0xffffffffL), objectReader);
    }
}
