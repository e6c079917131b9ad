/*
 * Mutable pair of a glyph count and a scale factor. The copy constructor copies both primitive
 * values from another instance through the setters, so later changes to either object do not
 * affect the other.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

public class GlyphMetrics {
    private int count;

    public GlyphMetrics() {
    }

    public GlyphMetrics(GlyphMetrics metrics) {
        setCount(metrics.getCount());
        setScale(metrics.getScale());
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    private double scale;

    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        scale = value;
    }
}
