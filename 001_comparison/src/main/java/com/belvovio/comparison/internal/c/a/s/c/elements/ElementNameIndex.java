/*
 * Translates element names to integer codes and back through one shared EnumValues table, built
 * once when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ElementNameIndex {
    private static final EnumValues ELEMENT_NAME_TABLE = new EnumValues(1, new String[]{"worksheet", "xml", "queryTable"});

    // names missing from the table map to 0
    public static int indexOfName(String name) {
        // contains is checked first, so indexOf is only asked about names the table holds.
        return ELEMENT_NAME_TABLE.contains(name) ? ELEMENT_NAME_TABLE.indexOf(name) : 0;
    }

    public static String nameAt(int value) {
        return ELEMENT_NAME_TABLE.nameAt(value);
    }

}
