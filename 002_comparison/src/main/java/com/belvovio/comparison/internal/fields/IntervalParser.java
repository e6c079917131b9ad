/*
 * Maps the interval keywords used by DateAdd, DateDiff and DatePart to the indices 0 through 9
 * that their switch statements branch on. The table is built once when the class loads and is only
 * read afterwards.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.core.collections.IndexTable;
import com.belvovio.comparison.internal.fields.core.system.StringUtils;

/**
 * <summary>
 * Represents utility helper which parses the interval keywords used by
 * date functions.
 * </summary>
 */
class IntervalParser {

    private static IndexTable<String, Integer> keywords = createKeywords();


    /**
     * <summary>
     * Creates the keywords.
     * </summary>
     */
    private static IndexTable<String, Integer> createKeywords() {
        // Each of the ten keywords maps to a distinct index. What an index means is fixed by the
        // callers' switches, not here.
        IndexTable<String, Integer> table = new HashLookupTable<String, Integer>();
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(3));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(4));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(5));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(6));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(7));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(8));
        table.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(9));
        return table;
    }

    /**
     * <summary>
     * Converts string to interval index.
     * </summary>
     */
    public static int toIndex(String value) {
        // The lookup key is the normalized input, not the raw text. If get yields null for an
        // unknown keyword, intValue throws NullPointerException, which the date-function callers
        // in this package turn into InvalidDataException.
        value = StringUtils.normalize(value);
        return keywords.get(value).intValue();
    }
}
