/*
 * Holds a static lookup of separator characters, built once when the class loads.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;

/**
 * Separator definitions
 *
 */
class SeparatorTable implements Releasable {
    private static final CacheMap<Integer, Character> separators;

    static {
        separators = createSeparators();
    }

    private static CacheMap<Integer, Character> createSeparators() {
        // Codes 0 to 3 map to comma, semicolon, space and tab, in that order.
        CacheMap<Integer, Character> separators = new CacheMap<>();
        separators.addItem(0, ',');
        separators.addItem(1, ';');
        separators.addItem(2, ' ');
        separators.addItem(3, '\t');
        return separators;
    }
}
