/*
 * Holds page size, depth, scales, offsets, a units byte and margins; scales and offsets start at
 * 1.
 */
package com.belvovio.comparison.internal.binary.records;

class PageMetrics extends LayoutRecord {
    int width;
    int height;
    int depth;
    int xScale = 1;
    int yScale = 1;
    int xOffset = 1;
    int yOffset = 1;

    byte units;
    int leftMargin;
    int rightMargin;
}
