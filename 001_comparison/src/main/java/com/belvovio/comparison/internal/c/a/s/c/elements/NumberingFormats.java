/*
 * Maps the names of automatic numbering formats to small integer codes and back through one
 * EnumValues table, where a name's position in the array is its code. parseFormat narrows the code
 * to a byte, and nameOf uses that byte to look the name up again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Names of the automatic numbering formats
 */
public class NumberingFormats {
    // ----------------------------------------
    // Constants
    // ----------------------------------------
    static final EnumValues FORMATS;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // The array order defines the codes: "alphaLcPeriod" is 0, "arabicPeriod" is 3 and
        // "hindiAlpha1Period" is 40. Appending a name keeps existing codes, but inserting or
        // reordering changes the meaning of codes already stored. With 41 names, every code fits
        // in a byte.
        FORMATS = new EnumValues(new String[]{
                "alphaLcPeriod",
                "alphaUcPeriod",
                "arabicParenR",
                "arabicPeriod",
                "romanLcParenBoth",
                "romanLcParenR",
                "romanLcPeriod",
                "romanUcPeriod",
                "alphaLcParenBoth",
                "alphaLcParenR",
                "alphaUcParenBoth",
                "alphaUcParenR",
                "arabicParenBoth",
                "arabicPlain",
                "romanUcParenBoth",
                "romanUcParenR",
                "ea1ChsPlain",
                "ea1ChsPeriod",
                "circleNumDbPlain",
                "circleNumWdWhitePlain",
                "circleNumWdBlackPlain",
                "ea1ChtPlain",
                "ea1ChtPeriod",
                "arabic1Minus",
                "arabic2Minus",
                "hebrew2Minus",
                "ea1JpnKorPlain",
                "ea1JpnKorPeriod",
                "arabicDbPlain",
                "arabicDbPeriod",
                "thaiAlphaPeriod",
                "thaiAlphaParenR",
                "thaiAlphaParenBoth",
                "thaiNumPeriod",
                "thaiNumParenR",
                "thaiNumParenBoth",
                "hindiAlphaPeriod",
                "hindiNumPeriod",
                "ea1JpnChsDbPeriod",
                "hindiNumParenR",
                "hindiAlpha1Period"
        });
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    public static byte parseFormat(final String value) {
        // Example: "romanUcPeriod" sits at position 7, so the result is (byte)7, and
        // nameOf((byte)7) returns "romanUcPeriod".
        return (byte)FORMATS.indexOf(value);
    }

    public static String nameOf(final byte value) {
        return FORMATS.nameOf(value);
    }
}
