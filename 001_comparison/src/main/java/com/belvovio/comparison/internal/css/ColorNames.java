/*
 * Maps control-word strings to integer codes in two lookup tables that are filled once in the
 * static initializer and then queried in both directions. indexOfThemeColor turns theme color
 * names into indices. indexOfHighlight turns highlight names into codes, and highlightNameOf gives
 * the reverse lookup from code to name. Both tables are private and written only by the static
 * block, so the mapping is fixed once the class is initialized.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.StringIntMap;

final class ColorNames
{
    /**
     * Theme color names mapped to indices; only forward lookups by name use this table.
     */
    private static StringIntMap themeColors;
    /**
     * Highlight names mapped to codes; the only table that also supports the reverse lookup from
     * code to name.
     */
    private static StringIntMap highlightColors;
    
    static int indexOfThemeColor(final String s) {
        return ColorNames.themeColors.getValue(s);
    }
    
    static String highlightNameOf(final int n) {
        return ColorNames.highlightColors.getKey(n);
    }
    
    static int indexOfHighlight(final String s) {
        return ColorNames.highlightColors.getValue(s);
    }
    
    static {
        ColorNames.themeColors = new StringIntMap();
        ColorNames.highlightColors = new StringIntMap();
        // The eight stored codes are not consecutive, so highlightNameOf finds a name only for one
        // of these exact values.
        ColorNames.highlightColors.put("\\fhimajor", 65540);
        ColorNames.highlightColors.put("\\flomajor", 65537);
        ColorNames.highlightColors.put("\\fdbmajor", 65539);
        ColorNames.highlightColors.put("\\fbimajor", 65538);
        ColorNames.highlightColors.put("\\fhiminor", 131076);
        ColorNames.highlightColors.put("\\flominor", 131073);
        ColorNames.highlightColors.put("\\fdbminor", 131075);
        ColorNames.highlightColors.put("\\fbiminor", 131074);
        ColorNames.themeColors.put("\\cmaindarkone", 0);
        ColorNames.themeColors.put("\\cmainlightone", 1);
        ColorNames.themeColors.put("\\cmaindarktwo", 2);
        ColorNames.themeColors.put("\\cmainlighttwo", 3);
        ColorNames.themeColors.put("\\caccentone", 4);
        ColorNames.themeColors.put("\\caccenttwo", 5);
        ColorNames.themeColors.put("\\caccentthree", 6);
        ColorNames.themeColors.put("\\caccentfour", 7);
        ColorNames.themeColors.put("\\caccentfive", 8);
        ColorNames.themeColors.put("\\caccentsix", 9);
        ColorNames.themeColors.put("\\chyperlink", 10);
        ColorNames.themeColors.put("\\cfollowedhyperlink", 11);
        // Indices 12 to 15 are registered out of order: the background names take 14 and 15 while
        // the text names take 12 and 13. Insertion order does not decide the index.
        ColorNames.themeColors.put("\\cbackgroundone", 14);
        ColorNames.themeColors.put("\\ctextone", 12);
        ColorNames.themeColors.put("\\cbackgroundtwo", 15);
        ColorNames.themeColors.put("\\ctexttwo", 13);
    }
}
