/*
 * Static helpers for symbol-style fonts. They detect such fonts by name, replace a few legacy font
 * names with substitutes, and move characters into and out of the range offset by 0xF000.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class SymbolFont {

    private SymbolFont() {
    }

    public static boolean isSymbolFont(String fontName) {
        return 0 <= StringUtils.indexOf(fontName, "Symbol") ||
                0 <= StringUtils.indexOf(fontName, "Webdings") ||
                0 <= StringUtils.indexOf(fontName, "Wingdings") ||
                0 <= StringUtils.indexOf(fontName, "Dingbats");
    }

    public static String mapFontAlias(String fontName) {
        // These are exact, case-sensitive String.equals tests. Any other name, including null,
        // comes back unchanged.
        if ("Helv".equals(fontName)) {
            return "Arial";
        }
        if ("Tms Rmn".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Serif".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Sans Serif".equals(fontName)) {
            return "Microsoft Sans Serif";
        }
        if ("Courier".equals(fontName)) {
            return "Courier New";
        }

        return fontName;
    }

    //Symbol fonts use PUA u+F020-u+F0FF range.
    public static char fromSymbolPua(char unicode) {
        // Example: U+F041 becomes U+0041, while U+F01F lies outside the range and is returned as
        // is.
        return isSymbolRange(unicode) ? (char) (unicode - 0xF000) : unicode;
    }

    public static boolean isSymbolRange(char unicode) {
        return unicode >= 0xF020 && unicode <= 0xF0FF;
    }

    public static char toSymbolPua(char unicode) {
        // This has no range check, and the sum wraps in char. Example: U+1000 becomes U+0000, so a
        // round trip through fromSymbolPua only holds for 0x20 to 0xFF.
        return (char) (unicode + 0xF000);
    }
}
