/*
 * Names an original font and its replacement, with a flag that records whether a save option
 * forced the substitution. getSubstitutedUnicode scans fontMappings and returns the substituteChar
 * of the first entry whose originalChar matches.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

public final class SimpleFontSubstitution extends FontSubstitution {
    private String originalFontName;
    private String substitutionFontName;

    public String getOriginalFontName() {
        return originalFontName;
    }

    public String getSubstitutionFontName() {
        return substitutionFontName;
    }

    CharMapping[] getFontMappings() {
        return fontMappings;
    }

    boolean isForcedBySaveOption() {
        return forcedBySaveOption;
    }

    /**
     * Starts as an empty array, so while it stays empty every character comes back unchanged.
     */
    private CharMapping[] fontMappings = new CharMapping[0];
    private boolean forcedBySaveOption;

    public SimpleFontSubstitution(String originalFontName, String substitutionFontName) {
        this(originalFontName, substitutionFontName, false);
    }

    public SimpleFontSubstitution(String originalFontName, String substitutionFontName, boolean forcedBySaveOption) {
        this.originalFontName = originalFontName;
        this.substitutionFontName = substitutionFontName;
        this.forcedBySaveOption = forcedBySaveOption;
    }

    @Override
    public char getSubstitutedUnicode(char unicode) {
        for (CharMapping mapping : getFontMappings()) {
            if (mapping.originalChar == unicode) {
                return mapping.substituteChar;
            }
        }
        return unicode;
    }
}
