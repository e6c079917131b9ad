/*
 * Maps text and autoText to int codes through an EnumValues table; parseValue returns 0 for any
 * string the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextEnum {
    private static final EnumValues textValues = new EnumValues(1, new String[]{"text", "autoText"});
    public static int parseValue (String string) {
        return textValues.contains(string) ? textValues.parse(string) : 0;
    }
    public static String formatValue (int n) {
        return textValues.format(n);
    }
}
