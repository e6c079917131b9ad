/*
 * Maps chart keyword strings to the integer or double codes that chart settings use, with one
 * static method per setting. Each method looks the string up in the shared KEYWORDS table and
 * switches on the position it gets back. The case labels follow the order of that list. An unknown
 * or unlisted keyword falls to a default, which is 0 in every method except parseLabelPosition and
 * parseCrossAt. The same keyword can map to different codes in different methods, so a code only
 * has meaning together with the method that produced it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;

final class ChartValueParser {

    /**
     * Positions 0 to 3 ("near-axis" to "outside-start") return their own position. Anything else,
     * including "end", returns 0, the same as "near-axis".
     */
    static int parseTickLabelPosition(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * "end" gives Double.MAX_VALUE and "start" gives its negative. Every other string, listed
     * keyword or not, is handed to NumberFormatter2.parseDouble.
     */
    static double parseCrossAt(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 4:
                return Double.MAX_VALUE;
            case 5:
                // This literal is the negative of Double.MAX_VALUE, the lowest finite double.
                return -1.7976931348623157E308;
            default:
                return NumberFormatter2.parseDouble(s);
        }
    }

    /**
     * "none", "percentage", "value" and "value-and-percentage" (positions 6 to 9) map to 0 to 3,
     * so an unknown string reads the same as "none".
     */
    static int parseLabelContent(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 6:
                return 0;
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Codes do not follow list order: "none" is 0, "cell-range" 1, "constant" 2, "error-margin" 3
     * and "percentage" 4, then positions 13 to 15 give 5 to 7. For example, "percentage" sits at
     * position 7 and returns 4 here, while parseLabelContent returns 1 for it.
     */
    static int parseErrorType(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 6:
                return 0;
            case 7:
                return 4;
            case 10:
                return 1;
            case 11:
                return 2;
            case 12:
                return 3;
            case 13:
                return 5;
            case 14:
                return 6;
            case 15:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * "b-spline" is 1 and "cubic-spline" is 2. Any other string gives 0, which no keyword in this
     * method maps to.
     */
    static int parseCurveType(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 16:
                return 1;
            case 17:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * "side-by-side", "stagger-even" and "stagger-odd" map to 0, 1 and 2. Unknown input also gives
     * 0, the same as "side-by-side".
     */
    static int parseBarLayout(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 18:
                return 0;
            case 19:
                return 1;
            case 20:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Thirteen placement keywords (positions 21 to 33) map to codes 1 to 13 in an order unrelated
     * to the list. Unknown input returns 12, the same code as "outside" at position 29. For
     * example, "center" at position 25 returns 2, and "top" at position 31 returns 3.
     */
    static int parseLabelPosition(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 21:
                return 1;
            case 22:
                return 7;
            case 23:
                return 8;
            case 24:
                return 6;
            case 25:
                return 2;
            case 26:
                return 11;
            case 27:
                return 9;
            case 28:
                return 13;
            case 29:
                return 12;
            case 30:
                return 5;
            case 31:
                return 3;
            case 32:
                return 10;
            case 33:
                return 4;
            default:
                return 12;
        }
    }

    /**
     * "none" is 0, and "exponential", "linear", "logarithmic" and "power" are 1 to 4 in list
     * order.
     */
    static int parseTrendlineType(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 6:
                return 0;
            case 34:
                return 1;
            case 35:
                return 2;
            case 36:
                return 3;
            case 37:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * "columns" gives 0 and "rows" gives 1. Anything else is read as "columns".
     */
    static int parseSeriesDirection(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 38:
                return 0;
            case 39:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * "cuboid" is 0 and is also the default; "cone" is 1, "cylinder" 2 and "pyramid" 3. The first
     * two keywords are therefore swapped relative to list order.
     */
    static int parseShape3D(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 40:
                return 1;
            case 41:
                return 0;
            case 42:
                return 2;
            case 43:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The fifteen symbol keywords at positions 44 to 58 map to 1 to 15, each code being the
     * position minus 43. Unknown input gives 0. For example, "circle" at position 52 returns 9.
     */
    static int parseMarkerSymbol(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 44:
                return 1;
            case 45:
                return 2;
            case 46:
                return 3;
            case 47:
                return 4;
            case 48:
                return 5;
            case 49:
                return 6;
            case 50:
                return 7;
            case 51:
                return 8;
            case 52:
                return 9;
            case 53:
                return 10;
            case 54:
                return 11;
            case 55:
                return 12;
            case 56:
                return 13;
            case 57:
                return 14;
            case 58:
                return 15;
            default:
                return 0;
        }
    }

    /**
     * "none" is 0, and "automatic", "named-symbol" and "image" are 1 to 3.
     */
    static int parseMarkerType(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 6:
                return 0;
            case 59:
                return 1;
            case 60:
                return 2;
            case 61:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * "at-labels" is 1, "at-axis" is 2 and "at-labels-and-axis" is 0, which is the same as the
     * default.
     */
    static int parseLabelPlacement(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 62:
                return 1;
            case 63:
                return 2;
            case 64:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * "ignore", "leave-gap" and "use-zero" map to 0, 1 and 2, so unknown input behaves as
     * "ignore".
     */
    static int parseBlankMode(String s) {
        switch (KEYWORDS.indexOf(s)) {
            case 65:
                return 0;
            case 66:
                return 1;
            case 67:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Every method reads this one table. Inserting a keyword shifts every later position and
     * breaks the case labels, so new keywords belong at the end. The field is written last in the
     * class but is initialized when the class is set up, before any static method runs.
     */
    private final static KeywordTable KEYWORDS = new KeywordTable("near-axis", "near-axis-other-side", "outside-end",
            "outside-start", "end", "start", "none", "percentage", "value", "value-and-percentage", "cell-range",
            "constant", "error-margin", "standard-deviation", "standard-error", "variance", "b-spline", "cubic-spline",
            "side-by-side", "stagger-even", "stagger-odd", "avoid-overlap", "bottom", "bottom-left", "bottom-right",
            "center", "inside", "left", "near-origin", "outside", "right", "top", "top-left", "top-right",
            "exponential", "linear", "logarithmic", "power", "columns", "rows", "cone", "cuboid", "cylinder", "pyramid",
            "square", "diamond", "arrow-down", "arrow-up", "arrow-right", "arrow-left", "bow-tie", "hourglass",
            "circle", "star", "x", "plus", "asterisk", "horizontal-bar", "vertical-bar", "automatic", "named-symbol",
            "image", "at-labels", "at-axis", "at-labels-and-axis", "ignore", "leave-gap", "use-zero");
}
