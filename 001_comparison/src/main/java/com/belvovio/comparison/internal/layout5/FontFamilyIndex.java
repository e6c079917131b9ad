/*
 * Parses one source string into a name, a list of entries, the font names taken from the first
 * entry, and one group of names for each later entry. The constructor runs the parse steps in a
 * fixed order: the name and entries come from the raw text, then entry 0 becomes the font-name
 * list and entries 1 onward each become one group in familyGroups. After construction, indexOfFont
 * searches the font names in order.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

class FontFamilyIndex {
    private com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> fontNames;
    private String name;
    private com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String>> familyGroups;
    private com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> entries;
    /**
     * Read only during construction, by parseName and parseEntries.
     */
    private final String source;

    FontFamilyIndex(String text) {
        source = text;
        setFamilyGroups(new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String>>());
        // Empty placeholder; loadFirstEntry replaces it with the names split from entry 0.
        setFontNames(new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String>());
        parseName();
        // parseEntries must run before loadFirstEntry and buildFamilyGroups, because both read the
        // entries field that it fills.
        parseEntries();
        loadFirstEntry();
        buildFamilyGroups();
    }

    final com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> getFontNames() {
        return fontNames;
    }

    private void setFontNames(com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> names) {
        fontNames = names;
    }

    final String getName() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    final com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String>> getFamilyGroups() {
        return familyGroups;
    }

    private void setFamilyGroups(com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String>> groups) {
        familyGroups = groups;
    }

    /**
     * Linear search that returns the zero-based position of the first name equal to fontName under
     * EmptyValues.areEqual, or -1 if none matches. For example, names [A, B, C] and "B" give 1.
     * The finally block disposes a disposable iterator on both the found and the not-found path.
     */
    final int indexOfFont(String fontName) {
        int index = 0;
        Iterator iterator = getFontNames().createIterator();
        try {
            while (iterator.hasNext()) {
                if (com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.areEqual(fontName, (String) iterator.next())) {
                    return index;
                }

                index++;
            }

            return -1;
        } finally {
            // release the iterator if it holds resources
            if (com.belvovio.comparison.internal.layout5.core.BitOps.TypeCheck.isInstance(iterator,
                    com.belvovio.comparison.internal.layout5.core.Defaults.Disposable.class)) {
                ((com.belvovio.comparison.internal.layout5.core.Defaults.Disposable) iterator).dispose();
            }
        }
    }

    private void loadFirstEntry() {
        // Needs entries to hold at least one item, since entry 0 is read without a size check.
        setFontNames(ValueParser.splitMatches(entries.get(0), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), false));
    }

    private void parseEntries() {
        entries = ValueParser.splitMatches(source, StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), true);
    }

    private void parseName() {
        setName(ValueParser.extractAttribute(source, StringDecoder.decode(new byte[0])));
    }

    private void buildFamilyGroups() {
        // Starts at 1 because entry 0 already supplied the font names. With three entries, groups
        // are built from entries 1 and 2, so familyGroups ends with entries.size() - 1 items.
        for (int i = 1; i < entries.size(); i++) {
            com.belvovio.comparison.internal.layout5.core.collections.ItemCollection group = ValueParser.splitMatches(entries.get(i), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), false);
            getFamilyGroups().addItem(group);
        }
    }
}
