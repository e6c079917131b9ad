/*
 * Converts kana type names to and from positions in an EnumValues list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class KanaTypes {
    private static final EnumValues kanaTypeList = new EnumValues(
            1,
            new String[]{
            "halfwidthKatakana",
            "fullwidthKatakana",
            "Hiragana",
            "noConversion"});

    public static int parseKana(String value)
    {
        // A name outside the list maps to 0 rather than to whatever indexOf would return for it.
        return kanaTypeList.contains(value) ? kanaTypeList.indexOf(value) : 0;
    }

    public static String formatKana(int value)
    {
        return kanaTypeList.nameOf(value);
    }
}
