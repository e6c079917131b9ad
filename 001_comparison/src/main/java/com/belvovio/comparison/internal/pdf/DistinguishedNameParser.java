/*
 * Filters a comma-separated distinguished name down to chosen attributes, using a fixed table that
 * maps indexes 0 to 6 to prefixes such as "CN=" and "OU=", and returns the kept parts, each
 * trimmed, joined by ", " in the order of the requested indexes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

class DistinguishedNameParser {
    private static final Dictionary2<Integer, String> attributePrefixes;

    static {
        attributePrefixes = new Dictionary2<>();
        attributePrefixes.addItem(0, "CN=");
        attributePrefixes.addItem(1, "O=");
        attributePrefixes.addItem(2, "L=");
        attributePrefixes.addItem(3, "OU=");
        attributePrefixes.addItem(4, "S=");
        attributePrefixes.addItem(5, "C=");
        attributePrefixes.addItem(6, "E=");
    }

    static String filterByAttributes(String dn, int[] attributes) {
        ItemList<String> result = new ItemList<>();
        String[] parts = StringFormatter.split(dn, ',');

        for (int i = 0; i < parts.length; ++i) {
            parts[i] = StringFormatter.trim(parts[i]);
        }

        // The outer loop runs over the requested attributes, so the output follows their order:
        // "O=X, CN=Y" with {0, 1} gives "CN=Y, O=X", and a repeated index repeats its parts.
        for (int attr : attributes) {
            for (String part : parts) {
                if (StringFormatter.startsWith(part, attributePrefixes.get_Item(attr))) {
                    result.addItem(part);
                }
            }
        }

        return StringFormatter.join(", ", (String[]) result.toArray(new String[0]));
    }
}
