/*
 * Lazily builds and caches a map from code points to the values listed in seven integer tables.
 * Each table value becomes a key through LookupTable2's reverseCode and then the char map of the
 * holder's first slot, and is stored against that key. getGlyphIndex builds the map on its first
 * call and returns the same instance afterwards.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;

import java.util.Iterator;

/**
 * Container for character code conversion dictionary.
 */
final class GlyphIndexCache {
    private IntegerMap<Integer, Integer> glyphIndex;
    /**
     * The holder's first slot must supply a char map by the time getGlyphIndex first runs.
     */
    private final FourSlotHolder fontContext;

    public GlyphIndexCache(FourSlotHolder holder) {
        fontContext = holder;
    }

    private void fillGlyphIndex(IntegerMap<Integer, Integer> dictionary, ListAdapter<Integer> unicodeViews) {
        CharCodeMap uniMap = this.fontContext.getFirst().getCharMap();
        Iterator iterator = unicodeViews.getEnumerator();
        try {
            while (iterator.hasNext()) {
                int viewPoint = (Integer) iterator.next();
                int codePoint = uniMap.getValue(LookupTable2.getInstance().reverseCode(viewPoint));
                dictionary.addItem(codePoint, viewPoint);
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Code map. Built on request only.
     */
    final IntegerMap<Integer, Integer> getGlyphIndex() {
        // Built only once, so the table contents read at that moment are the ones kept.
        if (glyphIndex == null) {
            glyphIndex = buildGlyphIndex();
        }

        return glyphIndex;
    }

    /**
     * Fills a new map from all the code tables.
     */
    private IntegerMap<Integer, Integer> buildGlyphIndex() {
        IntegerMap<Integer, Integer> dictionary = new CacheMap<Integer, Integer>();

        // All seven tables feed one dictionary in this fixed order, so a key produced by more than
        // one table reaches addItem more than once.
        fillGlyphIndex(dictionary, IntegerTables.getOctonaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getPrimaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getSecondaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getSeptenaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getQuaternaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getTertiaryTable());
        fillGlyphIndex(dictionary, IntegerTables.getSenaryTable());

        return dictionary;
    }
}
