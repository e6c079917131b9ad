/*
 * Lookup data for byte-coded categories, plus conversions between seconds and tick bounds at
 * 10,000,000 ticks per second. buildCategories fills an 83-slot table with shared marker and mode
 * instances, leaving slots 0 and 12 through 15 null. isSpecialCategory tests membership by a
 * separate switch rather than through the table.
 */
package com.belvovio.comparison.internal.layout5;

final class SpreadsheetInfoLoader {

    private static Marker2 marker = new Marker2();
    private static Mode modeA = new Mode();
    /**
     * Aliases modeA, so the slots assigned modeB (11 and 76) hold the same object as the modeA
     * slots.
     */
    private static Mode modeB = modeA;
    /**
     * Built during static initialization, after marker, modeA and modeB are assigned, because the
     * builder reads those fields.
     */
    private static Category[] categories = buildCategories();

    /**
     * From 16 through 75, even slots get marker and odd slots get modeA. Below and above that
     * range the pattern is irregular.
     */
    private static Category[] buildCategories () {
        Category[] tmpX = new Category[83];
        tmpX[1] = marker;
        tmpX[2] = marker;
        tmpX[3] = marker;
        tmpX[4] = marker;
        tmpX[5] = modeA;
        tmpX[6] = modeA;
        tmpX[7] = marker;
        tmpX[8] = modeA;
        tmpX[9] = marker;
        tmpX[10] = modeA;
        tmpX[11] = modeB;
        tmpX[16] = marker;
        tmpX[17] = modeA;
        tmpX[18] = marker;
        tmpX[19] = modeA;
        tmpX[20] = marker;
        tmpX[21] = modeA;
        tmpX[22] = marker;
        tmpX[23] = modeA;
        tmpX[24] = marker;
        tmpX[25] = modeA;
        tmpX[26] = marker;
        tmpX[27] = modeA;
        tmpX[28] = marker;
        tmpX[29] = modeA;
        tmpX[30] = marker;
        tmpX[31] = modeA;
        tmpX[32] = marker;
        tmpX[33] = modeA;
        tmpX[34] = marker;
        tmpX[35] = modeA;
        tmpX[36] = marker;
        tmpX[37] = modeA;
        tmpX[38] = marker;
        tmpX[39] = modeA;
        tmpX[40] = marker;
        tmpX[41] = modeA;
        tmpX[42] = marker;
        tmpX[43] = modeA;
        tmpX[44] = marker;
        tmpX[45] = modeA;
        tmpX[46] = marker;
        tmpX[47] = modeA;
        tmpX[48] = marker;
        tmpX[49] = modeA;
        tmpX[50] = marker;
        tmpX[51] = modeA;
        tmpX[52] = marker;
        tmpX[53] = modeA;
        tmpX[54] = marker;
        tmpX[55] = modeA;
        tmpX[56] = marker;
        tmpX[57] = modeA;
        tmpX[58] = marker;
        tmpX[59] = modeA;
        tmpX[60] = marker;
        tmpX[61] = modeA;
        tmpX[62] = marker;
        tmpX[63] = modeA;
        tmpX[64] = marker;
        tmpX[65] = modeA;
        tmpX[66] = marker;
        tmpX[67] = modeA;
        tmpX[68] = marker;
        tmpX[69] = modeA;
        tmpX[70] = marker;
        tmpX[71] = modeA;
        tmpX[72] = marker;
        tmpX[73] = modeA;
        tmpX[74] = marker;
        tmpX[75] = modeA;
        tmpX[76] = modeB;
        tmpX[77] = marker;
        tmpX[78] = modeA;
        tmpX[79] = marker;
        tmpX[80] = modeA;
        tmpX[81] = marker;
        tmpX[82] = modeA;
        return tmpX;
    }

    /**
     * True exactly for the slots filled through the name modeA, excluding 11 and 76. Those two
     * hold the same object via modeB, so comparing table entries to modeA would not reproduce this
     * result. Negative bytes and values above 82 return false.
     */
    static boolean isSpecialCategory(byte category) {
        switch (category) {
            case 5:
            case 6:
            case 8:
            case 10:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 31:
            case 33:
            case 35:
            case 37:
            case 39:
            case 41:
            case 43:
            case 45:
            case 47:
            case 49:
            case 51:
            case 53:
            case 55:
            case 57:
            case 59:
            case 61:
            case 63:
            case 65:
            case 67:
            case 69:
            case 71:
            case 73:
            case 75:
            case 78:
            case 80:
            case 82:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scales seconds by 10,000,000 before the long conversion, so 1.5 seconds gives 15,000,000
     * ticks.
     */
    static com.belvovio.comparison.internal.layout5.platform.Defaults.Bound toTicks(double timeInSeconds) {
        return new com.belvovio.comparison.internal.layout5.platform.Defaults.Bound(
                com.belvovio.comparison.internal.layout5.platform.BitOps.Iterables.toLong((double) 10000000 * timeInSeconds, 14));
    }

    /**
     * Casting to double before dividing keeps fractions, so 15,000,000 ticks gives 1.5 rather than
     * 1.
     */
    static double toSeconds(com.belvovio.comparison.internal.layout5.platform.Defaults.Bound time) {
        return (double) time.getTicks() / 10000000;
    }
}
