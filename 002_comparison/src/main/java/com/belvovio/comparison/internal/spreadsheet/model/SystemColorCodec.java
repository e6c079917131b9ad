/*
 * Converts system-color names such as "window" or "menuBar" to codes and back through one lookup
 * table over thirty names. Unlike the byte-based codecs here, parse returns the lookup's int
 * without narrowing it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SystemColorCodec
{
    private static final EnumLookup systemColorNames;

    public static int parse(String value)
    {
        return systemColorNames.getValue(value);
    }

    public static String format(int code)
    {
        return systemColorNames.getName(code);
    }

    /**
     * The static block assigns the final field when the class is initialised, before any parse or
     * format call can use it.
     */
    static
    {
        systemColorNames = new EnumLookup(new String[] { "scrollBar", "background", "activeCaption", "inactiveCaption", "menu",
            "window", "windowFrame", "menuText", "windowText", "captionText", "activeBorder", "inactiveBorder",
            "appWorkspace", "highlight", "highlightText", "btnFace", "btnShadow", "grayText", "btnText",
            "inactiveCaptionText", "btnHighlight", "3dDkShadow", "3dLight", "infoText", "infoBk", "hotLight",
            "gradientActiveCaption", "gradientInactiveCaption", "menuHighlight", "menuBar" });
    }
}
