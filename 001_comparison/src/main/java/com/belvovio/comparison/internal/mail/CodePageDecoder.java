/*
 * Decides whether a char is undefined in a chosen code page, using the range tables and bitmap
 * inherited from CodePageMapData. selectCodePage picks the table and must run first.
 * isUndefinedChar then searches the ranges outward from a cursor, and it moves that cursor to each
 * range it reads from the bitmap, so a nearby lookup starts where the previous one ended.
 */
package com.belvovio.comparison.internal.mail;

class CodePageDecoder extends CodePageMapData {

    private CodePageRange[] ranges;
    private CodePageRange currentRange = new CodePageRange();
    private int rangeIndex;
    private int codePage;

    /**
     * A request for the code page already held returns true without reloading. Otherwise the maps
     * are scanned from last to first, comparing the low 16 bits of cpid, and the cursor starts at
     * the middle range. Code page 1200 keeps ranges null, so every char counts as defined.
     */
    public final boolean selectCodePage(int codePageValue) {
        if (codePageValue == codePage)
            return true;

        codePage = codePageValue;
        ranges = null;
        if (codePageValue == 1200)
            return true;

        for (int i = getCodePageMaps().length - 1; i >= 0; i--) {
            if ((getCodePageMaps()[i].cpid & 65535) == codePageValue) {
                ranges = getCodePageMaps()[i].ranges;
                rangeIndex = ranges.length / 2;
                ranges[rangeIndex].CloneTo(currentRange);
                return true;
            }
        }
        return false;
    }

    public final boolean isUndefinedChar(char ch) {
        if (ranges == null)
            return false;

        if (ch <= (currentRange.last & 65535)) {
            if (ch < (currentRange.first & 65535)) {
                // Walks down to the nearest range whose first code is at or below ch. If ch lies
                // past that range's last code, it is in a gap and is undefined. Running out of
                // ranges means ch is below every range.
                for (int i = rangeIndex - 1; i >= 0; i--) {
                    if (ch < (ranges[i].first & 65535)) continue;
                    if (ch > (ranges[i].last & 65535)) {
                        return true;
                    }
                    if (ch == (ranges[i].first & 65535)) {
                        /*
                         * the first code of each range is defined (it's not in the table!)
                         */
                        return false;
                    }
                    rangeIndex = i;
                    ranges[i].CloneTo(currentRange);
                    // An offset of 0xFFFF means the range has no bitmap, so all its chars are
                    // defined. Otherwise, with first 0x80, offset 10 and mask 0x04, char 0x83
                    // reads mapBits[13] and is undefined when bit 0x04 there is clear.
                    return (currentRange.offset & 65535) == 65535 ? false : (getMapBits()[(currentRange.offset & 65535) + (ch - (currentRange.first & 65535))] & 255 & (currentRange.mask & 255)) == 0;
                }
                return true;
            } else {
                return (currentRange.offset & 65535) == 65535 ? false : (getMapBits()[(currentRange.offset & 65535) + (ch - (currentRange.first & 65535))] & 255 & (currentRange.mask & 255)) == 0;
            }
        } else {
            // Walks up to the first range whose last code is at or above ch. A ch below that
            // range's first code lies in a gap, and running out of ranges means ch is above every
            // range.
            for (int i = rangeIndex + 1; i < ranges.length; i++) {
                if (ch <= (ranges[i].last & 65535)) {
                    if (ch < (ranges[i].first & 65535))
                        return true;
                    //
                    // the first code of each range is defined
                    // (it is not in the table!)
                    // 
                    if (ch == (ranges[i].first & 65535)) {
                        return false;
                    }
                    rangeIndex = i;
                    ranges[i].CloneTo(currentRange);
                    return (currentRange.offset & 65535) == 65535 ? false : (getMapBits()[(currentRange.offset & 65535) + (ch - (currentRange.first & 65535))] & 255 & (currentRange.mask & 255)) == 0;
                }
            }
            return true;
        }
    }
}
