package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Maps value type names to their position in this array and back. The array order defines the
 * indices.
 */
public class ConditionalValueType {

    private static final EnumLookup valueTypeNames = new EnumLookup(new String[]{
            "auto",
            "cust",
            "percent",
            "pos",
            "val"
    });

    public static int indexOf(String value) {
        return valueTypeNames.indexOf(value);
    }

    public static String nameOf(int value) {
        return valueTypeNames.nameOf(value);
    }

}
