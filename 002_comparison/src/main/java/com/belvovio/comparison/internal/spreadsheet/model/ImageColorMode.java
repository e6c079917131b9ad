/*
 * Converts image color mode names to int codes and back. parse and format are package-private, so
 * only classes in this package can use them. parse returns indexOf unguarded, boxing and unboxing
 * the result through Integer.valueOf.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ImageColorMode {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"color", "auto", "grayScale", "lightGrayScale", "inverseGray", "grayOutline", "highContrast", "black", "white", "hide", "undrawn", "blackTextAndLines"});

    static int parse(String val) {
        return Integer.valueOf(VALUES.indexOf(val));
    }

    static String format(int val) {
        return VALUES.nameOf(val);
    }
}
