/*
 * Converts the 21 vector type names, listed in the same order as the first 21 entries of
 * VariantVector's name table, to EnumLookup codes and back. VariantVector reads and writes its
 * baseType attribute with it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class VectorBaseType {
    private static final EnumLookup baseTypeNames = new EnumLookup(1,
            new String[]{
            "variant",
            "i1",
            "i2",
            "i4",
            "i8",
            "ui1",
            "ui2",
            "ui4",
            "ui8",
            "r4",
            "r8",
            "lpstr",
            "lpwstr",
            "bstr",
            "date",
            "filetime",
            "bool",
            "cy",
            "error",
            "clsid",
            "cf"
    });

    /**
     * An unknown name gives 0.
     */
    public static int parse(String value) {
        return baseTypeNames.contains(value) ? baseTypeNames.indexOf(value) : 0;
    }

    public static String format(int value) {
        return baseTypeNames.nameOf(value);
    }
}
