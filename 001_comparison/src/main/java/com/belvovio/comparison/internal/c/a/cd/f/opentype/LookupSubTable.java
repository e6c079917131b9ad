/*
 * Loads a lookup header at a given offset, keeps its type, flags and optional mark filtering set,
 * and hands the subtable offsets to a subclass through readSubtables.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.format.FontFormatException;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Base class for lookup tables that read their header and then their subtables.
 */
public abstract class LookupSubTable {

    protected long offset;

    protected int lookupType;

    protected LookupFlags lookupFlags;

    protected int markFilteringSet;

    protected ItemList<FeatureTable> subtables = new ItemList<FeatureTable>();

    // Constructors
    protected LookupSubTable() {
    }

    // Methods
    final void load(long offset, FontReader reader) {
        this.offset = offset & 0xFFFFFFFFL;
        reader.seek(this.offset & 0xFFFFFFFFL);
        // readLookupTableHeader
        int lookupType = reader.readUInt16();
        LookupFlags lookupFlags = new LookupFlags(reader.readUInt16());
        ItemList<Integer> subtableOffset = MarkupNode.readOffsets(reader);
        // The mark filtering set is read only after the offset list because it follows that list
        // in the stream; without the flag, 0xffff is stored instead.
        this.markFilteringSet = lookupFlags.hasMarkFilteringSet() ? reader.readUInt16() : 0xffff;
        // Store lookup table header info
        this.lookupType = lookupType;
        this.lookupFlags = lookupFlags;
        // Called last so that subclasses see every header field already set.
        readSubtables(subtableOffset, reader);
    }

    abstract void readSubtables(ItemList<Integer> subtableOffsets, FontReader reader);

    /**
     * Loads the table in place and returns the same object, so the call can feed straight into an
     * assignment or list.
     */
    static <T extends FeatureTable> T loadTable(T table, FontReader reader) {
        if ((table.getOffset() & 0xFFFFFFFFL) == 0) {
            throw new FontFormatException("Trying to load table with zero offset");
        }

        table.load(reader);
        return table;
    }
}
