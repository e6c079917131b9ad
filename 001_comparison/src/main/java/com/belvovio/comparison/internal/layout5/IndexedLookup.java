/*
 * Gives a PageNodeCollector its index mapping from one of three document sources, chosen by the
 * collector's index: 1 selects the primary source, 2 the secondary and 4 the glyph source. The
 * source's resolver supplies two things. Its map, captured once as a cache when the object is
 * built, answers mapIndex. Its translate method backs the key mapper handed to the base class. Any
 * other index throws LicenseException, both at construction and on each key lookup.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults;
import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

final class IndexedLookup extends PageNodeCollector {
    /**
     * The field initializer runs right after the super constructor returns, so getIndex and
     * getHost must already be usable by then; an unsupported index makes the constructor itself
     * throw.
     */
    private final CacheMap<Integer, Integer> cache = this.buildCache();

    public IndexedLookup(DocumentContext context, int index) {
        super(context, index);
    }

    /**
     * Repeats the source selection on every call rather than keeping the source, so each mapped
     * key reads the document's current source for this index.
     */
    private int lookupSource(int index) {
        SpanResolver source;
        switch (this.getIndex()) {
            case 1:
                source = this.getHost().getDocument().getPrimarySource();
                break;
            case 2:
                source = this.getHost().getDocument().getSecondarySource();
                break;
            case 4:
                source = this.getHost().getDocument().getGlyphSource();
                break;
            default:
                throw new LicenseException(Defaults.EmptyValues.concat(new String[0]));
        }

        return source.getResolver().translate(index);
    }

    @Override
    protected int mapIndex(int key) {
        // A one-slot array acts as the out parameter that tryGetValue fills.
        Integer[] holder = new Integer[]{0};
        boolean missing = !this.cache.tryGetValue(key, holder);
        int value = holder[0];
        // A missing key yields 0, so a caller cannot tell a missing key from one stored with value
        // 0.
        return missing ? 0 : value;
    }

    @Override
    protected IntMapper<Integer, Integer> createKeyMapper() {
        // The base class receives this mapper; each key is unboxed, translated through
        // lookupSource and boxed again.
        return new IntMapper<Integer, Integer>() {
            @Override
            public Integer map(Integer key) {
                return IndexedLookup.this.lookupSource(key);
            }
        };
    }

    private CacheMap<Integer, Integer> buildCache() {
        SpanResolver source;
        switch (this.getIndex()) {
            case 1:
                source = this.getHost().getDocument().getPrimarySource();
                break;
            case 2:
                source = this.getHost().getDocument().getSecondarySource();
                break;
            case 4:
                source = this.getHost().getDocument().getGlyphSource();
                break;
            default:
                throw new LicenseException(Defaults.EmptyValues.concat(new String[0]));
        }

        return source.getResolver().getMap();
    }
}
