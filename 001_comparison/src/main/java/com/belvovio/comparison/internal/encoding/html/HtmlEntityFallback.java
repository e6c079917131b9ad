/*
 * Decides, for an encoder fallback, whether a character position falls inside a set of ranges
 * stored as a flat boundary array whose even slots open a range and odd slots close it. The owned
 * buffer calls isInRange for each unencodable character. The cursor in rangeIndex only moves
 * forward, so queries after setRanges must come in non-decreasing position order.
 */
package com.belvovio.comparison.internal.encoding.html;

import com.belvovio.comparison.internal.shared.runtime.porting.system.text.EncoderFallback;
import com.belvovio.comparison.internal.shared.runtime.porting.system.text.EncoderFallbackBuffer;

public class HtmlEntityFallback extends EncoderFallback {

    /**
     * Created on first request and then reused, so every caller shares one buffer and its pending
     * state.
     */
    private HtmlEntityFallbackBuffer fallbackBuffer;
    private int[] ranges;
    private int rangeCount;
    private int rangeIndex;
    private int offset;

    @Override
    public EncoderFallbackBuffer createFallbackBuffer() {
        if (this.fallbackBuffer == null) {
            fallbackBuffer = new HtmlEntityFallbackBuffer(this);
        }
        return this.fallbackBuffer;
    }

    @Override
    public int getMaxCharCount() {
        return 12;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setRanges(int[] ranges, int rangeCount) {
        this.ranges = ranges;
        this.rangeCount = rangeCount;
        rangeIndex = 0;
    }

    public final boolean isInRange(int index) {
        int i = rangeIndex;
        // The offset shifts a buffer-relative index into the coordinates of the boundary array.
        final int i2 = offset + index;

        // skip boundaries already passed; an odd boundary index means the position lies inside a range
        while (i < rangeCount && i2 >= ranges[i]) {
            i++;
        }

        // With ranges {5, 10}, index 7 stops at i = 1, which is odd, so it is inside; index 10
        // reaches i = 2, so the end is exclusive.
        rangeIndex = i;
        return (i & 1) != 0;
    }
}
