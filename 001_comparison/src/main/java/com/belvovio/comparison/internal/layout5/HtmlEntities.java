/*
 * Builds a character lookup keyed by normalized entity names inside a nested holder class, so the
 * table is only built when that class is first used; terminators holds the semicolon and ampersand
 * characters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults;
import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;

class HtmlEntities {
    private static final char[] terminators = {';', '&'};

    private static class EntityLookup {
        private static final String[] entityNames = {};
        /**
         * Built once, during the holder class's initialization; with entityNames empty, it holds
         * no entries.
         */
        private static final CacheMap<String, Character> entityTable = buildTable();

        // Maps each normalized entity name to its first character.
        private static CacheMap<String, Character> buildTable() {
            final CacheMap<String, Character> table = new CacheMap<String, Character>(Defaults.mapFactory.newMap());
            for (final String name : entityNames) {
                // An empty name would throw StringIndexOutOfBoundsException at charAt(0).
                table.addItem(Defaults.EmptyValues.normalize(name, 2), name.charAt(0));
            }
            return table;
        }
    }
}
