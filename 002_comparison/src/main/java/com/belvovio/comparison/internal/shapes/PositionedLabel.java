/*
 * Holds a fixed offset and label, plus a list of IStyleSheet entries that the constructor creates
 * empty; getEntries returns that list itself, so callers add entries to it directly.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;

class PositionedLabel {
    private final long offset;
    private final String label;
    private final ItemList<IStyleSheet> entries;

    public PositionedLabel(long offset, String label)
    {
        this.entries = new ItemList<IStyleSheet>();
        this.offset = offset;
        this.label = label;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final String getLabel() {
        return this.label;
    }

    public final ItemList<IStyleSheet> getEntries() {
        return this.entries;
    }
}
