/*
 * Converts input-method-editor mode names to int codes and back. Both static methods read the same
 * EnumLookup, built from eleven names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Input method editor enumeration
/// </summary>
public class ImeMode
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "noControl",
                "off",
                "on",
                "disabled",
                "hiragana",
                "fullKatakana",
                "halfKatakana",
                "fullAlpha",
                "halfAlpha",
                "fullHangul",
                "halfHangul"
            }
        );

    public static int parse(String text)
    {
        // Returns 0 for text the lookup lacks, and otherwise the code indexOf gives.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // The code reaches nameOf without any check by this class.
        return values.nameOf(value);
    }
}
