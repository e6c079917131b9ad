package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to AutoNumberScheme and back.
 */
public class AutoNumberSchemeConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static int fromText(String value) {
        // The result is the value's position in valueNames. For example "alphaLcPeriod" is 0,
        // "arabicPeriod" is 3 and "hindiAlpha1Period" is 40.
        return valueNames.indexOf(value);
    }

    /**
     * Formats a specified enum value.
     *
     * @param val The value.
     * @return The text representation of the value.
     */
    public static String toText(int val) {
        return valueNames.nameOf(val);
    }


    /**
     * There are 41 names, indices 0 to 40. The order is not alphabetical and is itself the
     * encoding. Sorting or inserting entries in the middle shifts every later value, so append new
     * schemes at the end.
     */
    static final EnumLookup valueNames = new EnumLookup(new String[]
            {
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
                    "hindiAlpha1Period",
            });
}
