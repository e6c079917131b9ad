/*
 * Holds a region as a bounds rectangle plus a list of rectangles, loaded from either a 16-bit
 * record layout or a 32-bit one. Each load clears the list first, so reloading replaces rather
 * than appends. The player reads the live list through getRects to build clip areas.
 */
package com.belvovio.comparison.internal.wmf;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;

public class WmfRegion implements SetFontNameOp {
    private int mode;
    private com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics bounds = com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics.EMPTY.copy();
    private com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2<com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics> rects = new ArrayList2<com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics>();

    /**
     * Skips the header fields, then reads the scan count, the bounds in reversed order, and each
     * scan: a count, top, bottom, count/2 left-right pairs and a trailing value. For example,
     * count 4, top 10, bottom 20 with pairs (0, 5) and (8, 12) adds x 0 width 5 and x 8 width 4,
     * both at y 10 with height 10.
     */
    public void loadFromRecords(WmfRecordReader reader) {
        reader.readInt16();
        reader.readInt16();

        reader.readInt32();

        reader.readInt16();

        short ruleCount = reader.readInt16();
        reader.readInt16();

        reader.readReversedRect().copyTo(this.bounds);

        rects.clear();
        for (int i = 0; i < ruleCount; i++) {
            int rectCount = reader.readUInt16() & 0xffff;
            int top = reader.readUInt16() & 0xffff;
            int bottom = reader.readUInt16() & 0xffff;
            for (int j = 0; j < rectCount / 2; j++) {
                int left = reader.readUInt16() & 0xffff;
                int right = reader.readUInt16() & 0xffff;
                rects.addItem(new com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics(left, top, right - left, bottom - top));
            }
            reader.readUInt16();
        }
    }

    /**
     * Reads a rectangle count after two skipped ints, skips one more, then reads the bounds and
     * that many left, top, right, bottom rectangles; a negative count adds none.
     */
    public void loadFromValues(WmfValueReader reader) {
        reader.readInt32();
        reader.readInt32();

        int ruleWidth = reader.readInt32();
        reader.readInt32();

        reader.readRect().copyTo(this.bounds);

        rects.clear();
        for (int i = 0; i < ruleWidth; i++)
            rects.addItem(reader.readRect().copy());
    }

    public int getRank() {
        return 4;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics getBounds() {
        return bounds;
    }

    ArrayList2<com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics> getRects() {
        return rects;
    }
}
