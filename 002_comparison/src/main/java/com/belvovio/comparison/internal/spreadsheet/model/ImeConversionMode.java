/*
 * Maps input-method conversion-mode names to int codes and back through one static EnumLookup. The
 * names keep their mixed casing, as Hiragana does.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Input method editor conversion modes enumeration
/// </summary>
public class ImeConversionMode
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "halfwidthKatakana",
            "fullwidthKatakana",
            "Hiragana",
            "noConversion"
        }
    );

    public static int parse(String text)
    {
        // Text missing from the lookup parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
