/*
 * Holds one page entry's number and lengths and derives whole-number values from them through
 * BitUtils.toIntScaled.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.shared.formats.fields.common.runtime.BitUtils;

class PageMetrics {
    private double pageLength;
    private double totalLength;
    private double offset;
    private double scale;
    private int count;

    double getPageLength() { return pageLength; }

    void setPageLength(double value) { pageLength = value; }

    double getTotalLength() { return totalLength; }

    void setTotalLength(double value) { totalLength = value; }

    double getOffset() { return offset; }

    void setOffset(double value) { offset = value; }

    void setScale(double value) { scale = value; }

    int getCount() { return count; }

    void setCount(int value) { count = value; }

    /**
     * The converted value is multiplied by 60, so a converted length of 8 gives 480; the offset
     * below works the same way.
     */
    int getLengthMinutes() { return BitUtils.toIntScaled(getPageLength(), 14) * 60; }

    int getOffsetMinutes() { return BitUtils.toIntScaled(getOffset(), 14) * 60; }

    /**
     * One page is added when the division leaves a remainder: for a total of 10 and a page length
     * of 4, 10 % 4 = 2 > 0, so one is added to the converted 2.5; with a page length of 0 the
     * remainder is NaN and nothing is added.
     */
    int getPageCount() {
        int pages = BitUtils.toIntScaled(getTotalLength() / getPageLength(), 14);
        if (getTotalLength() % getPageLength() > 0) { pages += 1; }
        return pages;
    }
}
