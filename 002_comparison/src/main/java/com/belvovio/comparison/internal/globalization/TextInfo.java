package com.belvovio.comparison.internal.globalization;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.system.CharClassifier;

/**
 * Casing rules for one culture. turkic is decided from the culture's own id, not from the locale
 * argument.
 */
public class TextInfo {
    private int cultureId;
    private int cachedKey;
    private boolean flagged;
    private boolean turkic;
    private CultureInfo cultureInfo;
    private String charString;
    private String name;
    private TextInfoData charData;

    TextInfo(CultureInfo cultureInfo, int locale, TextInfoData data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (cultureInfo == null) {
            throw new ArgumentNullException("CultureInfo");
        }
        this.cultureId = locale;
        this.cultureInfo = cultureInfo;
        this.charData = data;
        int cultureId = cultureInfo.getCultureId();
        // Culture ids 31 and 44 get the Turkic mapping of 'i'.
        switch (cultureId) {
            case 31:
            case 44:
                this.turkic = true;
                break;
        }
    }

    /**
     * Reading the getters here fills the lazy caches, so the copy starts with them filled.
     */
    private TextInfo(TextInfo ti) {
        this.cultureId = ti.cultureId;
        this.cachedKey = ti.cachedKey;
        this.flagged = ti.flagged;
        this.charString = ti.getCharString();
        this.name = ti.getName();
        this.cultureInfo = ti.cultureInfo;
        this.turkic = ti.turkic;
        this.charData = ti.charData;
    }

    /**
     * Built once from charData.upperChar, then cached.
     */
    public String getCharString() {
        if (this.charString == null)
            this.charString = Character.toString(charData.upperChar);
        return this.charString;
    }

    public String getName() {
        if (this.name == null)
            this.name = cultureInfo.getName();
        return this.name;
    }

    /**
     * Equality uses only cultureId and cultureInfo. hashCode uses cultureId alone, which keeps it
     * consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextInfo textInfo = (TextInfo) o;

        if (cultureId != textInfo.cultureId) return false;
        if (cultureInfo != null ? !cultureInfo.equals(textInfo.cultureInfo) : textInfo.cultureInfo != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return cultureId;
    }

    @Override
    public String toString() {
        return "TextInfo - " + cultureId;
    }

    /**
     * Fast paths come first. Everything below 0x60 (digits, punctuation, capitals) is returned
     * unchanged. ASCII a-z shift down by 0x20, e.g. 'a' 0x61 -> 'A' 0x41, except 'i' in a Turkic
     * culture.
     */
    public char toUpper(char ch) {
        if (ch < (char) 0x60) {
            return ch;
        }
        if ('a' <= ch && ch <= 'z' && (!turkic || ch != 'i')) {
            return (char) (ch - (char) 0x20);
        }
        // Id 0x7f, the id of the NumberFormatInfo defaults, skips the special cases below and uses
        // the generic mapping.
        if (this.cultureInfo == null || this.cultureInfo.getCultureId() == 0x7f) {
            return CharClassifier.toUpper(ch);
        }
        switch (ch) {
            // In Turkic cultures 'i' maps to the dotted capital U+0130. Elsewhere it breaks out to
            // the generic mapping.
            case 'i':
                if (turkic) {
                    return (char) 0x130;
                }
                break;
            // These mappings apply to every non-0x7f culture, not only Turkic ones.
            case (char) 0x131:       // LATIN SMALL LETTER DOTLESS I --> LATIN CAPITAL LETTER I
                return (char) 0x49;
            case (char) 0x1C5:       // LATIN CAPITAL LETTER D WITH SMALL LETTER Z WITH CARON --> LATIN CAPITAL LETTER DZ WITH CARON
                return (char) 0x1C4;
            case (char) 0x1C8:       // LATIN CAPITAL LETTER L WITH SMALL LETTER J --> LATIN CAPITAL LETTER LJ
                return (char) 0x1C7;
            case (char) 0x1CB:       // LATIN CAPITAL LETTER N WITH SMALL LETTER J --> LATIN CAPITAL LETTER NJ
                return (char) 0x1CA;
            case (char) 0x1F2:       // LATIN CAPITAL LETTER D WITH SMALL LETTER Z --> LATIN CAPITAL LETTER DZ
                return (char) 0x1F1;
            case (char) 0x390:       // GREEK SMALL LETTER IOTA WITH DIALYTIKA AND TONOS --> GREEK CAPITAL LETTER IOTA WITH DIALYTIKA
                return (char) 0x3AA;
            case (char) 0x3B0:       // GREEK SMALL LETTER UPSILON WITH DIALYTIKA AND TONOS --> GREEK CAPITAL LETTER UPSILON WITH DIALYTIKA
                return (char) 0x3AB;
            case (char) 0x3D0:       // GREEK BETA SYMBOL --> GREEK CAPITAL BETA
                return (char) 0x392;
            case (char) 0x3D1:       // GREEK THETA SYMBOL --> GREEK CAPITAL THETA
                return (char) 0x398;
            case (char) 0x3D5:       // GREEK PHI SYMBOL --> GREEK CAPITAL PHI
                return (char) 0x3A6;
            case (char) 0x3D6:       // GREEK PI SYMBOL --> GREEK CAPITAL PI
                return (char) 0x3A0;
            case (char) 0x3F0:       // GREEK KAPPA SYMBOL --> GREEK CAPITAL KAPPA
                return (char) 0x39A;
            case (char) 0x3F1:       // GREEK RHO SYMBOL --> GREEK CAPITAL RHO
                return (char) 0x3A1;
            default:
                return CharClassifier.toUpper(ch);
        }
        return CharClassifier.toUpper(ch);
    }

    @Override
    public Object clone() {
        return new TextInfo(this);
    }

    /**
     * Per-culture casing data; upperChar supplies getCharString.
     */
    public static class TextInfoData {
        private int upperIndex;
        private int lowerIndex;
        private int titleIndex;
        private int flags;
        private char upperChar;

        public TextInfoData(int upperIndex, int lowerIndex, int titleIndex, int flags, char upperChar) {
            this.upperIndex = upperIndex;
            this.lowerIndex = lowerIndex;
            this.titleIndex = titleIndex;
            this.flags = flags;
            this.upperChar = upperChar;
        }
    }
}
