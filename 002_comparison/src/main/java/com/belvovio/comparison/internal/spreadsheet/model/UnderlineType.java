/*
 * Converts underline style names to and from integer indices through one shared EnumLookup built
 * once at class load, so parseUnderline and formatUnderline read the same eighteen-name list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class UnderlineType {
    private static final EnumLookup underlineNames;

    public static int parseUnderline(final String name) {
        return UnderlineType.underlineNames.getIndex(name);
    }

    public static String formatUnderline(final int index) {
        // Boxes the index with Integer.valueOf before the lookup.
        return UnderlineType.underlineNames.getName(Integer.valueOf(index));
    }

    static {
        underlineNames = new EnumLookup(new String[] { "none", "words", "sng", "dbl", "heavy", "dotted", "dottedHeavy", "dash", "dashHeavy", "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy", "dotDotDash", "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl" });
    }
}
