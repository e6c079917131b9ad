/*
 * Collects cells for every glyph index entry that the reader can supply. The glyph index comes
 * from a GlyphIndexCache, built lazily from the document once per instance. Each entry key is
 * looked up in the reader; on a hit, the entry value and a copy of the found slice are resolved
 * into a cell, which is added to the session's bounds. Keys given to the base class are mapped
 * through the glyph source's resolver.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps;
import com.belvovio.comparison.internal.layout5.core.Defaults;
import com.belvovio.comparison.internal.layout5.core.collections.KeyValuePair;

import java.util.Iterator;

final class RangeMapper extends NodeProcessor {
    private GlyphIndexCache helper;

    public RangeMapper(DocumentContext context) {
        super(context);
    }

    /**
     * Reads the glyph source on each call, so it follows the document's current source.
     */
    private int lookupIndex(int index) {
        return this.context.getDocument().getGlyphSource().getResolver().translate(index);
    }

    @Override
    protected IntMapper<Integer, Integer> createKeyMapper() {
        return new IntMapper<Integer, Integer>() {
            @Override
            public Integer map(Integer key) {
                return RangeMapper.this.lookupIndex(key);
            }
        };
    }

    private GlyphIndexCache getHelper() {
        if (this.helper == null) {
            this.helper = new GlyphIndexCache(this.context.getDocument());
        }

        return this.helper;
    }

    @Override
    protected void process(ComparisonSession session, Reader<ByteSlice> reader) {
        // The first call to process builds the cache; later calls reuse the same glyph index.
        Iterator iterator = this.getHelper().getGlyphIndex().getIterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                ByteSlice slice = new ByteSlice();
                // tryGet fills the holder, so the new slice placed in it is only a default that a
                // hit replaces.
                ByteSlice[] holder = new ByteSlice[]{slice};
                boolean missing = !reader.tryGet((Integer) entry.getKey(), holder);
                slice = holder[0];
                // Entries whose key the reader does not hold are skipped silently, and no cell is
                // added for them.
                if (!missing) {
                    // The slice is copied before resolve, so the cell does not share the slice
                    // object that the reader returned.
                    CellTarget cell = this.resolve((Integer) entry.getValue(), slice.copy(), reader);
                    session.getBounds().add(cell);
                }
            }
        } finally {
            if (BitOps.Iterables.isInstance(iterator, Defaults.CloseableIterator.class)) {
                Defaults.CloseableIterator closeable = (Defaults.CloseableIterator) iterator;
                closeable.dispose();
            }

        }

    }
}
