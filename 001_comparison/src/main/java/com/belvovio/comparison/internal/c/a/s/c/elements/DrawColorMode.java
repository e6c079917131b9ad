/*
 * Maps draw color mode names such as "grayScale" or "hide" to integer indexes and back, through
 * one EnumValues table that the static initializer builds once and both package-private helpers
 * share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DrawColorMode
{
    private final static EnumValues modes;
    
    static int parseMode(final String value) {
        return DrawColorMode.modes.parse(value);
    }
    
    static String formatMode(final int index) {
        return DrawColorMode.modes.format(index);
    }
    
    static {
        modes = new EnumValues(1, new String[]{"color", "auto", "grayScale", "lightGrayScale", "inverseGray", "grayOutline", "highContrast", "black", "white", "hide", "undrawn", "blackTextAndLines"});
    }
}
