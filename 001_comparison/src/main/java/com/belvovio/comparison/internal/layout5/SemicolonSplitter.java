/*
 * Splits a string at semicolons that QuoteScanner reports as unquoted, and keeps quoted semicolons
 * inside the current piece.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.bitops.Ref;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;

class SemicolonSplitter {
    static ItemCollection<String> splitSemicolons(String s) {
        ItemCollection<String> items = new ItemCollection<>();
        Ref<String> current = new Ref<>(EmptyValues.EMPTY);
        new QuoteScanner(new QuoteScanner.CharHandler() {
            @Override
            public boolean accept(char ch, boolean quoted) {
                if (!quoted && ch == ';') {
                    items.addItem(current.value);
                    current.value = EmptyValues.EMPTY;
                } else {
                    current.value = EmptyValues.concat(current.value, Iterables.charToString(ch));
                }
                return true;
            }
        }).scan(s);
        // The last piece is always added, so input with no unquoted semicolon yields exactly one
        // item. "a;b;" yields three items, the last holding only the reset value, and consecutive
        // semicolons also produce such items.
        items.addItem(current.value);
        return items;
    }
}
