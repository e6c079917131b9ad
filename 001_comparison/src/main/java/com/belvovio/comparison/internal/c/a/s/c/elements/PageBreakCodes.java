/*
 * Converts the page break keywords auto and always to int codes and back through a shared table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageBreakCodes {
    private static final EnumValues pageBreakTable;

    static {
        pageBreakTable = new EnumValues(1, new String[] { "auto", "always" });
    }

    /**
     * A word outside the table returns 0, so callers can treat 0 as unknown or absent.
     */
    public static int parseCode(String code) {
        if (PageBreakCodes.pageBreakTable.contains(code))
        {
            return PageBreakCodes.pageBreakTable.indexOf(code);
        }
        return 0;
    }

    public static String formatCode(int code) {
        return PageBreakCodes.pageBreakTable.nameAt(code);
    }
}
