package com.belvovio.comparison.internal.layout;

// Lookup tables for PDF output
public final class PdfConstants {

    // Page transition style names indexed by transition type
    private static String[] transitionNames = { "", "Split", "Blinds", "Box", "Wipe", "Dissolve", "Glitter", "R" };

    static String getTransitionName(int transitionType) {
        return transitionNames[transitionType];
    }

    // Standard PDF font base names indexed by font value
    // The last entry is null
    private static String[] standardFontNames = { "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique", "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique", "Symbol", "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic", "ZapfDingbats", null };

    /**
     * Valid indexes are 0 to 14. Index 14 returns null, and anything outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getStandardFontName(int fontIndex) {
        return standardFontNames[fontIndex];
    }

    // Stream filter names indexed by filter type
    private static String[] filterNames = { "CCITTFaxDecode", "DCTDecode", "FlateDecode", "LZWDecode", "", "RunLengthDecode" };

    public static String getFilterName(int filterType) {
        return filterNames[filterType];
    }

    // Drops a trailing NUL character and replaces every character that is not an ASCII letter or digit with '-'
    // The result is then encoded to bytes and decoded back to a string
    public static String toSafeIdentifier(String identifier) {
        // The identifier must be non-empty, because charAt(length - 1) throws on an empty string.
        // Only one trailing NUL is removed.
        if (identifier.charAt(identifier.length() - 1) == (char)0)
            identifier = com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.substring(identifier, 0, identifier.length() - 1);
        char[] chars = com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.toCharArray(identifier);
        // The loop is bounded by the trimmed identifier, whose length matches chars. So after this
        // pass only a-z, A-Z, 0-9 and '-' remain.
        for (int i = 0; i < identifier.length(); i++)
            if ((chars[i] < 'a' || chars[i] > 'z') && (chars[i] < 'A' || chars[i] > 'Z') && (chars[i] < '0' || chars[i] > '9'))
                chars[i] = '-';
        String name = com.belvovio.comparison.internal.pdf.annotation2.runtime.text.PointPosition.encoding().decode(com.belvovio.comparison.internal.pdf.annotation2.runtime.text.PointPosition.encoding().encode(chars));
        return name;
    }

    /**
     * Option names, each followed by three numeric values
     */
    private static String[][] attributeRules = { {
            "compress", "1", "6", "6"
    }, { "flush", "1", "63", "63" }, { "compatibility", "1", "1", "1" }, { "resourcefile", "1", "63", "63" }, { "warning", "1", "63", "63" }, { "major", "1", "63", "63" }, { "minor", "1", "63", "63" }, { "version", "1", "63", "63" }, { "reversion", "1", "63", "63" }, { "pagewidth", "1", "4", "4" }, { "pageheight", "1", "4", "4" }, { "cropbox/llx", "1", "4", "4" }, { "cropbox/lly", "1", "4", "4" }, { "cropbox/urx", "1", "4", "4" }, { "cropbox/ury", "1", "4", "4" }, { "bleedbox/llx", "1", "4", "4" }, { "bleedbox/lly", "1", "4", "4" }, { "bleedbox/urx", "1", "4", "4" }, { "bleedbox/ury", "1", "4", "4" }, { "artbox/llx", "1", "4", "4" }, { "artbox/lly", "1", "4", "4" }, { "artbox/urx", "1", "4", "4" }, { "artbox/ury", "1", "4", "4" }, { "trimbox/llx", "1", "4", "4" }, { "trimbox/lly", "1", "4", "4" }, { "trimbox/urx", "1", "4", "4" }, { "trimbox/ury", "1", "4", "4" }, { "end", "0", "0", "0" }, };

    /**
     * Column 0 is the option name and columns 1 to 3 are its values. Rows run from 0 to 27, and
     * the last row is "end".
     */
    static String getAttributeRule(int row, int col) {
        return attributeRules[row][col];
    }

}
