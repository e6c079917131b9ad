/*
 * Maps the words on and off to int codes and back through a shared table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OnOffCodes
{
    private static final EnumValues onOffTable;

    static {
        onOffTable = new EnumValues(1, new String[] { "on", "off" });
    }

    /**
     * Any word the table lacks gives 0 rather than the table's lookup result.
     */
    public static int parseCode(final String code) {
        return OnOffCodes.onOffTable.contains(code) ? OnOffCodes.onOffTable.indexOf(code) : 0;
    }

    public static String formatCode(final int code) {
        return OnOffCodes.onOffTable.nameAt(code);
    }
}
