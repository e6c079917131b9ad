/*
 * Maps characters into and out of the U+F000 private-use block, and maps five font family names to
 * UI or substitute family names.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.engine.core.document.processing.runtime.helpers.KeywordList;

public class FontMapper {
    private static final KeywordList fontNames = new KeywordList("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");

    // Characters in U+F020..U+F0FF are mapped back by removing the 0xF000 offset
    public static char toNormalChar(char c) {
        if (isPrivateUseChar(c)) {
            // Example: U+F041 minus 0xF000 gives U+0041, which is 'A'.
            int code = (c - 61440) & 65535;
            return (char) code;
        }
        return c;
    }

    public static boolean isPrivateUseChar(char c) {
        return c >= 61472 && c <= 61695;
    }

    public static char toPrivateUseChar(char c) {
        // There is no range check: 'A' (0x41) becomes U+F041, and the mask wraps codes of 0x1000
        // or more, so U+1000 becomes U+0000.
        int code = (c + 61440) & 65535;
        return (char) code;
    }

    public static String getFontName(String fontName) {
        // Any name not at one of the five listed positions falls to default and returns null.
        int index = fontNames.indexOf(fontName);
        switch (index) {
            case 0:
                return "Arial";
            case 1:
                return "Khmer UI";
            case 2:
                return "Lao UI";
            case 3:
                return "Meiryo UI";
            case 4:
                return "Segoe UI";
            default:
                return null;
        }
    }
}
